/*
 * Backs the PIN settings screen. attachView subscribes to two login-manager streams: one answers
 * the "is PIN required" query started by initPinSettings, the other reports the change sent by
 * setPinRequired. Both request methods show progress and send a request only while a view is
 * attached. Each consumer hides the progress on any notification, then shows the value, the
 * acceptance or the refusal, and passes errors to processException.
 */
package com.pelvezo.hccn.capp.presenter;

import com.pelvezo.hccn.capp.api.exception.ApiCallException;
import com.pelvezo.hccn.capp.event.PersonalInfoDataManager;
import com.pelvezo.hccn.capp.model.common.ServiceResult;
import com.pelvezo.hccn.capp.model.login.LoginDataManager;
import com.pelvezo.hccn.capp.ui.interfaces.IPinSettingsView;

import io.reactivex.Notification;
import io.reactivex.functions.Consumer;

import javax.inject.Inject;

/**
 * PIN settings screen: shows whether the PIN is required at login and switches it on or off.
 */
public class PinSettingPresenter extends BaseCappPresenter<IPinSettingsView> {

    /**
     * One tag for both requests, so a single progress indicator covers both the query and the
     * change.
     */
    private static final String TAG_PIN_SETTING = "PIN_SETTING";

    private LoginDataManager mLoginManager;

    private PersonalInfoDataManager mPersonalInfoManager;

    @Inject
    public PinSettingPresenter(LoginDataManager loginManager, PersonalInfoDataManager personalInfoManager) {
        mLoginManager = loginManager;
        mPersonalInfoManager = personalInfoManager;
    }

    @Override
    public void attachView(IPinSettingsView mvpView) {
        super.attachView(mvpView);
        addSubscription(mLoginManager.subscribeToIsPinRequired(createIsPinRequiredConsumer()));
        addSubscription(mLoginManager.subscribeToSetPinRequired(createSetPinRequiredConsumer()));
    }

    /**
     * The answer comes back through {@link IPinSettingsView#setPinRequired(boolean)}.
     */
    public void initPinSettings() {
        if (isViewAttached()) {
            getView().showProgress(TAG_PIN_SETTING);
            mLoginManager.checkPinRequired();
        }
    }

    public void setPinRequired(boolean pinRequired) {
        if (isViewAttached()) {
            getView().showProgress(TAG_PIN_SETTING);
            mLoginManager.setPinRequired(pinRequired);
        }
    }

    /**
     * Read straight from the personal info manager; no request is made here.
     */
    public String getCustomerServicePhoneNr() {
        return mPersonalInfoManager.getCustomerServicePhoneNr();
    }

    private Consumer<Notification<Boolean>> createIsPinRequiredConsumer() {
        return notification -> {
            if (isViewAttached()) {
                getView().hideProgress(TAG_PIN_SETTING);
                if (notification.isOnNext()) {
                    getView().setPinRequired(notification.getValue());
                } else if (notification.isOnError()) {
                    // On error the view's switch is left unchanged and the error is handed to
                    // processException.
                    processException(notification.getError());
                }
            }
        };
    }

    private Consumer<Notification<ServiceResult>> createSetPinRequiredConsumer() {
        return notification -> {
            if (isViewAttached()) {
                getView().hideProgress(TAG_PIN_SETTING);
                // Only a value equal to SUCCESS counts as accepted; an error or any other
                // ServiceResult shows the refusal, and an error is also passed on.
                if (notification.isOnNext() && notification.getValue() == ServiceResult.SUCCESS) {
                    getView().showPinChangeAccepted();
                } else {
                    getView().showPinChangeNotAccepted();
                    if (notification.isOnError()) {
                        processException(notification.getError());
                    }
                }
            }
        };
    }

    @Override
    protected void onApiException(ApiCallException e) {
        if (isViewAttached()) {
            getView().showError(TAG_PIN_SETTING, e);
        }
    }
}
