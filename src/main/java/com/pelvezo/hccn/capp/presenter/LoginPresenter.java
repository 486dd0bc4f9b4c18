/*
 * Runs the PIN screen's login and unregister flows. attachView subscribes to three result streams:
 * login, unregister and customer info. login() and unregister() show progress and send a request
 * only while a view is attached; the consumers hide the progress and route each outcome. A
 * successful login tracks the PIN check and the login type, registers push notifications and loads
 * the customer info, whose arrival finishes the flow. Non-API failures are logged and shown as an
 * AppException, and onApiException maps API failures to view calls.
 */
package com.pelvezo.hccn.capp.presenter;

import com.pelvezo.hccn.capp.api.client.callback.StatusCode;
import com.pelvezo.hccn.capp.api.dto.response.BaseResponse;
import com.pelvezo.hccn.capp.api.dto.response.WrongCredentialsResponseDTO;
import com.pelvezo.hccn.capp.api.dto.tracking.Tracker;
import com.pelvezo.hccn.capp.api.exception.ApiCallException;
import com.pelvezo.hccn.capp.event.PersonalInfoDataManager;
import com.pelvezo.hccn.capp.exception.AppException;
import com.pelvezo.hccn.capp.model.common.ServiceResult;
import com.pelvezo.hccn.capp.model.customer.CustomerInfo;
import com.pelvezo.hccn.capp.model.login.LoginDataManager;
import com.pelvezo.hccn.capp.model.login.StartStatus;
import com.pelvezo.hccn.capp.notification.LocalNotificationManager;
import com.pelvezo.hccn.capp.ui.interfaces.ILoginView;
import com.pelvezo.hccn.capp.util.CappUtils;
import com.pelvezo.hccn.capp.util.Log;

import io.reactivex.Notification;
import io.reactivex.functions.Consumer;

import javax.inject.Inject;

/**
 * Logs in with the PIN and unregisters the device ("forgot PIN"). A successful login, and a PIN
 * set at the end of registration (PinPresenter), both reload the customer info; its arrival sends
 * the user on with {@link ILoginView#goAfterLogin()}.
 */
public class LoginPresenter extends BaseCappPresenter<ILoginView> {

    /**
     * One tag serves login and unregister, so either consumer's hideProgress clears the spinner
     * that either request showed.
     */
    private static final String TAG_LOGIN = "LOGIN";

    /**
     * Set by member injection after the constructor returns.
     */
    @Inject
    Tracker mTracker;

    private LoginDataManager mLoginManager;

    private PersonalInfoDataManager mPersonalInfoManager;

    private LocalNotificationManager mLocalNotificationManager;

    @Inject
    public LoginPresenter(LoginDataManager loginManager, PersonalInfoDataManager personalInfoManager,
            LocalNotificationManager localNotificationManager) {
        mLoginManager = loginManager;
        mPersonalInfoManager = personalInfoManager;
        mLocalNotificationManager = localNotificationManager;
    }

    @Override
    public void attachView(ILoginView mvpView) {
        super.attachView(mvpView);
        // Each consumer checks isViewAttached itself, so a result arriving after the view detaches
        // is dropped.
        addSubscription(mLoginManager.subscribeToLogin(createLoginConsumer()));
        addSubscription(mLoginManager.subscribeToUnRegister(createUnregisterConsumer()));
        addSubscription(mPersonalInfoManager.subscribeToGetCustomerInfo(createCustomerInfoConsumer()));
    }

    public void login(String pin) {
        // Without an attached view nothing happens: no progress is shown and no request is sent.
        if (isViewAttached()) {
            getView().showProgress(TAG_LOGIN);
            mLoginManager.login(pin, CappUtils.getDeviceId());
        }
    }

    public void unregister() {
        if (isViewAttached()) {
            getView().showProgress(TAG_LOGIN);
            mLoginManager.unregister();
        }
    }

    private Consumer<Notification<BaseResponse<WrongCredentialsResponseDTO>>> createLoginConsumer() {
        return response -> {
            if (isViewAttached()) {
                if (response.isOnNext()) {
                    BaseResponse<WrongCredentialsResponseDTO> resp = response.getValue();
                    if (resp.getCode() == StatusCode.SUCCESS_CODE) {
                        trackPinVerification(Tracker.PinVerificationResult.VERIFIED);
                        // The type is SOFT only when the last start status was LOGIN_SOFT; any
                        // other status, REGISTRATION included, is tracked as HARD.
                        mTracker.trackLogin(isSoftLogin() ? Tracker.LoginType.SOFT : Tracker.LoginType.HARD);
                        mLocalNotificationManager.registerAllPushNotifications();
                        // Progress stays until the customer info arrives.
                        mPersonalInfoManager.loadCustomerInfo();
                    } else {
                        getView().hideProgress(TAG_LOGIN);
                        WrongCredentialsResponseDTO data = resp.getData();
                        // A failure body may lack data or the attempt count; then only the generic
                        // login error is shown and no PIN verification is tracked.
                        if (data != null && data.getRemainingAttempts() != null) {
                            int remaining = data.getRemainingAttempts();
                            // Example: remaining 0 tracks MAX_ATTEMPTS_EXCEEDED, remaining 2
                            // tracks FAILURE; both still call showPinInvalid with the count and
                            // the ban duration.
                            trackPinVerification(remaining == 0
                                    ? Tracker.PinVerificationResult.MAX_ATTEMPTS_EXCEEDED
                                    : Tracker.PinVerificationResult.FAILURE);
                            getView().showPinInvalid(remaining, data.getBannedFor());
                        } else {
                            getView().showLoginError();
                        }
                    }
                } else if (response.isOnError()) {
                    getView().hideProgress(TAG_LOGIN);
                    handleError(response.getError());
                }
            }
        };
    }

    private Consumer<Notification<ServiceResult>> createUnregisterConsumer() {
        return response -> {
            if (isViewAttached()) {
                // Progress is hidden for every notification, errors included, before the outcome
                // is checked.
                getView().hideProgress(TAG_LOGIN);
                if (response.isOnError()) {
                    handleError(response.getError());
                } else if (response.getValue() == ServiceResult.SUCCESS) {
                    getView().unregister();
                } else {
                    getView().showError(TAG_LOGIN, new AppException("Unregister failed"));
                }
            }
        };
    }

    /**
     * Any notification, an error included, finishes the login: the customer info is not needed to
     * enter the app.
     */
    private Consumer<Notification<CustomerInfo>> createCustomerInfoConsumer() {
        return response -> {
            if (isViewAttached()) {
                getView().hideProgress(TAG_LOGIN);
                getView().goAfterLogin();
            }
        };
    }

    private boolean isSoftLogin() {
        return mLoginManager.getLastStartStatus() == StartStatus.LOGIN_SOFT;
    }

    private void trackPinVerification(Tracker.PinVerificationResult result) {
        // REGISTRATION takes priority; otherwise the soft or hard login type is chosen. Example: a
        // last status of LOGIN_SOFT gives LOGIN_SOFT, any other non-registration status gives
        // LOGIN_HARD.
        mTracker.trackPinVerification(mLoginManager.getLastStartStatus() == StartStatus.REGISTRATION
                ? Tracker.PinVerificationType.REGISTRATION
                : isSoftLogin() ? Tracker.PinVerificationType.LOGIN_SOFT : Tracker.PinVerificationType.LOGIN_HARD, result);
    }

    private void handleError(Throwable error) {
        // API exceptions go to processException; anything else is logged and wrapped in an
        // AppException that keeps only its message.
        if (error instanceof ApiCallException) {
            processException(error);
        } else {
            Log.e("Login failed", error);
            getView().showError(TAG_LOGIN, new AppException(error.getMessage()));
        }
    }

    @Override
    protected void onApiException(ApiCallException e) {
        if (isViewAttached()) {
            // The network type is checked before the status code, so a network failure always
            // shows the no-connection view.
            if (e.getType() == ApiCallException.Type.TYPE_NETWORK) {
                getView().showNoInternetConnection();
            } else if (e.getCode() == StatusCode.USER_BANNED) {
                getView().showLoginError();
            } else {
                getView().showError(TAG_LOGIN, e);
            }
        }
    }
}
