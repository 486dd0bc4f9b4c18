/*
 * Drives the SMS-code screen: validateSms, resendSms and register each check the view and the
 * network, show a progress indicator tagged TAG_SMS and fire a LoginDataManager call without
 * waiting. The outcome arrives later as an RxJava Notification in one of three consumers. Each
 * consumer hides that indicator and turns success or a recognised error into a view call, handing
 * anything else to handleError. attachView must run before the actions, because the subscriptions
 * it adds are the only route by which results reach this class.
 */
package com.pelvezo.hccn.capp.presenter;

import com.pelvezo.hccn.capp.api.dto.tracking.Tracker;
import com.pelvezo.hccn.capp.api.exception.ApiCallException;
import com.pelvezo.hccn.capp.exception.AppException;
import com.pelvezo.hccn.capp.model.common.ServiceResult;
import com.pelvezo.hccn.capp.model.customer.CustomerPhoneWithCredentials;
import com.pelvezo.hccn.capp.model.login.LoginDataManager;
import com.pelvezo.hccn.capp.model.login.Person;
import com.pelvezo.hccn.capp.notification.LocalNotificationManager;
import com.pelvezo.hccn.capp.ui.interfaces.IRegistrationSmsView;
import com.pelvezo.hccn.capp.util.CappUtils;
import com.pelvezo.hccn.capp.util.Log;
import com.pelvezo.hccn.capp.util.ValidationUtils;

import io.reactivex.Notification;
import io.reactivex.functions.Consumer;

import javax.inject.Inject;

/**
 * Registration step 2: verifies the SMS code, resends it and registers the device. Results arrive
 * through the LoginDataManager subjects subscribed in attachView.
 */
public class RegistrationSmsPresenter extends BaseCappPresenter<IRegistrationSmsView> {

    /**
     * One tag for every showProgress, hideProgress and showError here, so whichever consumer
     * answers hides the indicator that any of the three actions showed.
     */
    private static final String TAG_SMS = "REGISTRATION_SMS";

    /**
     * Set by member injection after the constructor returns.
     */
    @Inject
    Tracker mTracker;

    private LoginDataManager mLoginManager;

    private LocalNotificationManager mLocalNotificationManager;

    @Inject
    public RegistrationSmsPresenter(LoginDataManager loginManager,
            LocalNotificationManager localNotificationManager) {
        mLoginManager = loginManager;
        mLocalNotificationManager = localNotificationManager;
    }

    @Override
    public void attachView(IRegistrationSmsView mvpView) {
        super.attachView(mvpView);
        // Each attach subscribes the verify, resend and register consumers through
        // addSubscription; without them none of the actions below gets its result back here.
        addSubscription(mLoginManager.subscribeToVerifyRegistrationCode(createVerifyConsumer()));
        addSubscription(mLoginManager.subscribeToSendRegistrationCode(createResendConsumer()));
        addSubscription(mLoginManager.subscribeToRegister(createRegisterConsumer()));
    }

    public void validateSms(String cardId, String code) {
        if (isViewAttached()) {
            // When offline no request is sent and no progress is shown, so no consumer has an
            // indicator to hide.
            if (CappUtils.isNetworkAvailable()) {
                getView().showProgress(TAG_SMS);
                mLoginManager.verifyRegistrationCode(cardId, code);
            } else {
                getView().showNoInternetConnection();
            }
        }
    }

    public void resendSms() {
        if (isViewAttached()) {
            if (CappUtils.isNetworkAvailable()) {
                getView().showProgress(TAG_SMS);
                // Resend and register read the card id held by LoginDataManager rather than taking
                // one as an argument.
                mLoginManager.sendRegistrationCode(mLoginManager.getCardId());
            } else {
                getView().showNoInternetConnection();
            }
        }
    }

    public void register() {
        if (isViewAttached()) {
            if (CappUtils.isNetworkAvailable()) {
                getView().showProgress(TAG_SMS);
                mLoginManager.register(mLoginManager.getCardId());
            } else {
                getView().showNoInternetConnection();
            }
        }
    }

    /**
     * After the terms were accepted: a user known to the server logs in with the PIN, a new one
     * creates it.
     */
    public void showPinAction() {
        if (isViewAttached()) {
            if (mLoginManager.isUserAlreadyRegistered()) {
                getView().showPinCheck();
            } else {
                getView().showPinCreation();
            }
        }
    }

    private Consumer<Notification<ServiceResult>> createVerifyConsumer() {
        return response -> {
            if (isViewAttached()) {
                // Hidden before any branch, so every notification clears the indicator, including
                // an onComplete that is neither a value nor an error.
                getView().hideProgress(TAG_SMS);
                // The code marked in the box is read back from LoginDataManager, not captured from
                // the validateSms call.
                String code = mLoginManager.getSmsCode();
                if (response.isOnNext()) {
                    // Any value other than ServiceResult.SUCCESS is shown as a wrong code, the
                    // same as a wrong-code error.
                    if (response.getValue() == ServiceResult.SUCCESS) {
                        getView().showOkOnCodeBox(code);
                    } else {
                        getView().showWrongOnCodeBox(code);
                    }
                } else if (response.isOnError()) {
                    Throwable error = response.getError();
                    // The SMS-limit check comes before the wrong-code check, so an error matching
                    // both shows the limit message.
                    if (ValidationUtils.isSmsLimitExceededException(error)) {
                        getView().showVerificationLimitExceeded();
                    } else if (ValidationUtils.isSmsCodeWrongException(error)) {
                        getView().showWrongOnCodeBox(code);
                    } else {
                        handleError(error);
                    }
                }
            }
        };
    }

    private Consumer<Notification<CustomerPhoneWithCredentials>> createResendConsumer() {
        return response -> {
            if (isViewAttached()) {
                getView().hideProgress(TAG_SMS);
                if (response.isOnNext()) {
                    getView().showSmsWasResend();
                } else if (response.isOnError()) {
                    // On resend only the send limit gets its own message; every other error goes
                    // to handleError.
                    if (ValidationUtils.isSmsLimitExceededException(response.getError())) {
                        getView().showSmsLimitExceeded();
                    } else {
                        handleError(response.getError());
                    }
                }
            }
        };
    }

    private Consumer<Notification<Person>> createRegisterConsumer() {
        return response -> {
            if (isViewAttached()) {
                getView().hideProgress(TAG_SMS);
                if (response.isOnNext()) {
                    // Registration is tracked only for a user the server did not know; device
                    // registration is tracked in both cases.
                    if (!mLoginManager.isUserAlreadyRegistered()) {
                        mTracker.trackRegistration();
                    }
                    mTracker.trackRegisterDevice();
                    // The person id is known now, so the push tokens can be registered.
                    mLocalNotificationManager.registerAllPushNotifications();
                    getView().showRegistered();
                } else if (response.isOnError()) {
                    handleError(response.getError());
                }
            }
        };
    }

    /**
     * Called only from consumers that have already checked isViewAttached, which is why getView is
     * used here without a check. An ApiCallException goes to the base class's processException;
     * any other throwable is logged and shown wrapped in an AppException carrying its message.
     */
    private void handleError(Throwable error) {
        if (error instanceof ApiCallException) {
            processException(error);
        } else {
            Log.e("Registration failed", error);
            getView().showError(TAG_SMS, new AppException(error.getMessage()));
        }
    }

    @Override
    protected void onApiException(ApiCallException e) {
        if (isViewAttached()) {
            // A network-type API failure shows the same no-connection view as the offline checks
            // above; any other type is shown as an error under TAG_SMS.
            if (e.getType() == ApiCallException.Type.TYPE_NETWORK) {
                getView().showNoInternetConnection();
            } else {
                getView().showError(TAG_SMS, e);
            }
        }
    }
}
