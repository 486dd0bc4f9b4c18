/*
 * Drives the app start-up flow as a chain of stream results: attachView subscribes to start
 * status, pin-required, login and customer-info streams. The start status chooses the splash
 * screen, the card-id screen or a soft login, and a soft login either runs locally for a logged
 * user or asks the manager whether a PIN is needed. No PIN leads to a login with the device id, a
 * successful login loads the customer info, and any customer-info notification opens the homepage.
 * Each step that hands off to another screen detaches the view, which stops the consumers that
 * check isViewAttached.
 */
package com.pelvezo.hccn.capp.presenter;

import com.pelvezo.hccn.capp.api.dto.response.BaseResponse;
import com.pelvezo.hccn.capp.api.dto.response.WrongCredentialsResponseDTO;
import com.pelvezo.hccn.capp.event.PersonalInfoDataManager;
import com.pelvezo.hccn.capp.model.customer.CustomerInfo;
import com.pelvezo.hccn.capp.model.login.LoginDataManager;
import com.pelvezo.hccn.capp.model.login.StartStatus;
import com.pelvezo.hccn.capp.provider.LoginProvider;
import com.pelvezo.hccn.capp.ui.interfaces.IStartProcessView;
import com.pelvezo.hccn.capp.util.CappUtils;

import io.reactivex.Notification;
import io.reactivex.functions.Consumer;

import javax.inject.Inject;

public class StartProcessPresenter extends BasePresenter<IStartProcessView> {

    private LoginDataManager mLoginManager;
    private PersonalInfoDataManager mPersonalInfoManager;

    @Inject
    public StartProcessPresenter(LoginDataManager loginManager,
            PersonalInfoDataManager personalInfoManager) {
        mLoginManager = loginManager;
        mPersonalInfoManager = personalInfoManager;

    }

    @Override
    public void attachView(IStartProcessView mvpView) {
        super.attachView(mvpView);
        // All four subscriptions are added after super.attachView, so the chained requests each
        // have a consumer waiting.
        addSubscription(mLoginManager.subscribeToStartProcess(getStartStatusConsumer()));
        addSubscription(mLoginManager.subscribeToLogin(getLoginConsumer()));
        addSubscription(mLoginManager.subscribeToIsPinRequired(getIsPinRequiredConsumer()));
        addSubscription(mPersonalInfoManager.subscribeToGetCustomerInfo(
                createGetCustomerInfoConsumer()));
    }

    private Consumer<Notification<StartStatus>> getStartStatusConsumer() {
        return notification -> {
            if (notification.isOnNext()) {
                // Only onNext values are handled, and statuses with no case fall to default and
                // are ignored.
                switch (notification.getValue()) {
                    case NEEDS_INIT:
                        getView().showSplashScreen();
                        break;
                    case LOGIN_SOFT:
                        // Reads login state from a global provider rather than from the injected
                        // manager.
                        if (LoginProvider.get().isLogged()) {
                            startWhenInitialized();
                            // Detaches right after starting the logged-in path, so later stream
                            // results no longer reach this view.
                            detachView();
                        } else {
                            // The answer arrives asynchronously in getIsPinRequiredConsumer.
                            mLoginManager.checkPinRequired();
                        }
                        break;
                    case LOGIN_HARD:
                    case REGISTRATION:
                        getView().showCardId();
                        detachView();
                        break;
                    default:
                        break;
                }
            }
        };
    }

    /**
     * Reads the PIN requirement synchronously from the manager, unlike checkPinRequired, which
     * answers through the stream.
     */
    private void startWhenInitialized() {
        boolean isPinRequired = mLoginManager.isPinRequired();
        if (isPinRequired) {
            getView().showPinCheck();
        } else {
            mLoginManager.finishLoginProcess();
        }
    }

    private Consumer<Notification<Boolean>> getIsPinRequiredConsumer() {
        return resp -> {
            if (isViewAttached()) {
                if (resp.isOnError()) {
                    getView().showGeneralError();
                    detachView();
                } else if (resp.getValue()) {
                    getView().showPinCheck();
                    detachView();
                } else {
                    // The login result comes back through getLoginConsumer.
                    mLoginManager.login(CappUtils.getDeviceId());
                }
            }
        };
    }

    private Consumer<Notification<BaseResponse<WrongCredentialsResponseDTO>>>
            getLoginConsumer() {
        return resp -> {
            if (isViewAttached()) {
                // On a login error the view stays attached, so later notifications are still
                // handled.
                if (resp.isOnError()) {
                    getView().showLoginError();
                } else {
                    mPersonalInfoManager.loadCustomerInfo();
                }
            }
        };
    }

    /**
     * The notification kind is not checked, so an error notification also opens the homepage.
     */
    private Consumer<Notification<CustomerInfo>> createGetCustomerInfoConsumer() {
        return response -> {
            if (isViewAttached()) {
                getView().showHomepage();
                detachView();
            }
        };
    }
}
