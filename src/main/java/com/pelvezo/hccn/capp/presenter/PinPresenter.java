/*
 * Runs the PIN screens. It checks new PINs locally and forwards verify, register and update
 * requests to LoginDataManager. Their results are handled by three consumers subscribed in
 * attachView, and each consumer acts only while a view is attached. The success paths record
 * events on the injected Tracker, and after PIN registration the presenter also asks
 * PersonalInfoDataManager to reload customer info. continueProcess detaches the view before
 * handing the next PIN step to the Navigator.
 */
package com.pelvezo.hccn.capp.presenter;

import com.pelvezo.hccn.capp.App;
import com.pelvezo.hccn.capp.R;
import com.pelvezo.hccn.capp.api.client.callback.StatusCode;
import com.pelvezo.hccn.capp.api.dto.response.BaseResponse;
import com.pelvezo.hccn.capp.api.dto.response.WrongCredentialsResponseDTO;
import com.pelvezo.hccn.capp.api.dto.tracking.Tracker;
import com.pelvezo.hccn.capp.api.dto.tracking.response.TrackingPinUsageResponse;
import com.pelvezo.hccn.capp.api.exception.ApiCallException;
import com.pelvezo.hccn.capp.event.PersonalInfoDataManager;
import com.pelvezo.hccn.capp.model.common.ServiceResult;
import com.pelvezo.hccn.capp.model.login.LoginDataManager;
import com.pelvezo.hccn.capp.presenter.interfaces.IPinPresenter;
import com.pelvezo.hccn.capp.ui.fragment.PinFragment;
import com.pelvezo.hccn.capp.ui.interfaces.IPinView;
import com.pelvezo.hccn.capp.ui.navigation.Navigator;
import com.pelvezo.hccn.capp.util.CappUtils;
import com.pelvezo.hccn.capp.util.ValidationUtils;

import io.reactivex.Notification;
import io.reactivex.functions.Consumer;

import javax.inject.Inject;

public class PinPresenter extends BaseCappPresenter<IPinView> implements IPinPresenter {

    private Navigator mNavigator;

    private LoginDataManager mLoginManager;

    private PersonalInfoDataManager mPersonalInfoManager;

    /**
     * This field is injected after construction, so it must not be used inside the constructor.
     */
    @Inject
    Tracker mTracker;

    @Inject
    public PinPresenter(Navigator navigator, LoginDataManager loginManager, PersonalInfoDataManager personalInfoManager) {
        mNavigator = navigator;
        mLoginManager = loginManager;
        mPersonalInfoManager = personalInfoManager;
    }

    @Override
    public void validatePin(String pin) {
        if (isViewAttached()) {
            // If either ValidationUtils check flags the PIN, the PIN is not passed on and the view
            // shows the non-standard warning instead.
            if (isSimplePin(pin)) {
                getView().showNonStandardPin();
            } else {
                getView().continuePinProcess(pin);
            }
        }
    }

    @Override
    public void verifyPin(String pin) {
        if (isViewAttached()) {
            getView().showProgress("PIN");
            mLoginManager.verifyPin(pin);
        }
    }

    @Override
    public void validatePins(String enteredPin, String confirmedPin) {
        // Because equals is called on confirmedPin, a null enteredPin simply counts as a mismatch.
        // For example, "1357" against "1375" leads to showInconsistentPin.
        if (confirmedPin.equals(enteredPin)) {
            getView().continuePinProcess(confirmedPin);
        } else {
            getView().showInconsistentPin();
        }
    }

    @Override
    public void finishRegistrationProcess(String cardId, String pin) {
        // The PIN goes to LoginDataManager before the view check, so it is passed on even when no
        // view is attached.
        mLoginManager.setPin(pin);
        if (isViewAttached()) {
            getView().showProgress("PIN");
            // Only the network state chooses between the PIN setup step and the offline message;
            // no request is sent here.
            if (CappUtils.isNetworkAvailable()) {
                getView().showPinSetup();
            } else {
                getView().showNoInternetConnection();
            }
        }
    }

    @Override
    public void setPin(boolean isPinRequired) {
        if (isViewAttached()) {
            // Registration needs a network connection. When offline, no progress is shown and
            // registerPin is not called.
            if (CappUtils.isNetworkAvailable()) {
                getView().showProgress("PIN");
                mLoginManager.registerPin(isPinRequired);
            } else {
                getView().showNoInternetConnection();
            }
        }
    }

    @Override
    public void updatePin(String pin) {
        // The outcome arrives in the update consumer, which either shows showPinUpdated or handles
        // the error.
        mLoginManager.updatePin(pin);
    }

    @Override
    public void continueProcess(PinFragment.PinScreenMode mode, String cardId, String pin) {
        // Each listed mode detaches the view before navigating. There is no default branch, so any
        // other mode does nothing. PIN_CREATION passes both cardId and pin on, PIN_CHANGE_CREATION
        // passes only the pin, and PIN_CHANGE_ENTRY passes neither.
        switch (mode) {
            case PIN_CREATION:
                detachView();
                mNavigator.showPinConfirmation(cardId, pin);
                break;
            case PIN_CHANGE_CREATION:
                detachView();
                mNavigator.showPinChangeConfirmation(pin);
                break;
            case PIN_CHANGE_ENTRY:
                detachView();
                mNavigator.showPinChangeCreation();
                break;
        }
    }

    public void showSettings() {
        mNavigator.showSettings();
    }

    @Override
    public void attachView(IPinView mvpView) {
        super.attachView(mvpView);
        // The three result consumers are registered on every attach, through addSubscription.
        addSubscription(mLoginManager.subscribeToVerifyPin(createVerifyPinConsumer()));
        addSubscription(mLoginManager.subscribeToSetPin(createSetPinConsumer()));
        addSubscription(mLoginManager.subscribeToUpdatePin(createUpdatePinConsumer()));
    }

    @Override
    protected void onApiException(ApiCallException exception) {
        // Clears the "PIN" progress and shows the exception under the same tag.
        if (isViewAttached()) {
            getView().hideProgress("PIN");
            getView().showError("PIN", exception);
        }
    }

    private Consumer<Notification<BaseResponse<WrongCredentialsResponseDTO>>> createVerifyPinConsumer() {
        return response -> {
            if (isViewAttached()) {
                getView().hideProgress("LOGIN");

                if (response.isOnNext()) {
                    BaseResponse<WrongCredentialsResponseDTO> resp = response.getValue();
                    // On the success status code the view continues with null instead of a PIN
                    // value.
                    if (resp.getCode() == StatusCode.SUCCESS_CODE) {
                        getView().continuePinProcess(null);
                    } else {
                        // Any other code means the credentials were rejected. With data, the view
                        // gets the remaining attempts and the ban period. Without data, an
                        // ApiCallException built from the unexpected-response string resource is
                        // shown under "PIN".
                        WrongCredentialsResponseDTO data = resp.getData();
                        if (data != null) {
                            getView().showPinInvalid(data.getRemainingAttempts(), data.getBannedFor());
                        } else {
                            String unexpectedErrorMessage = App.getInstance().getString(R.string.error_unexpected_server_response);
                            getView().showError("PIN",
                                                new ApiCallException(unexpectedErrorMessage));
                        }
                    }
                } else if (response.isOnError()) {
                    processException(response.getError());
                }
            }
        };
    }

    private Consumer<Notification<TrackingPinUsageResponse>> createSetPinConsumer() {
        return response -> {
            if (isViewAttached()) {
                // Any notification that is not an error is handled as a value. On success, PIN
                // creation is tracked, then the usage setting is tracked as ON or OFF from
                // isPinUsed, and finally progress is shown while customer info reloads.
                if (response.isOnError()) {
                    processException(response.getError());
                } else {
                    mTracker.trackPinCreated();

                    boolean isPinUsed = response.getValue().isPinUsed();
                    if (isPinUsed) {
                        mTracker.trackPinUsage(Tracker.PinSetting.ON);
                    } else {
                        mTracker.trackPinUsage(Tracker.PinSetting.OFF);
                    }
                    getView().showProgress("PIN");
                    // Reload customer info from the server.
                    mPersonalInfoManager.loadCustomerInfo();
                }
            }
        };
    }

    private Consumer<Notification<ServiceResult>> createUpdatePinConsumer() {
        return response -> {
            if (isViewAttached()) {
                getView().hideProgress("LOGIN");
                if (response.isOnError()) {
                    processException(response.getError());
                } else {
                    // The change is tracked before the view is told.
                    mTracker.trackPinChanged();
                    getView().showPinUpdated();
                }
            }
        };
    }

    private boolean isSimplePin(String pin) {
        // Returns true when either ValidationUtils check flags the PIN. validatePin uses it to
        // choose between showNonStandardPin and continuePinProcess.
        return ValidationUtils.isTheSameNumbers(pin) || ValidationUtils.isAscOrDesc(pin);
    }
}
