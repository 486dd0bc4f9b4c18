package com.pelvezo.hccn.capp.presenter;

import com.pelvezo.hccn.capp.api.exception.ApiCallException;
import com.pelvezo.hccn.capp.exception.AppException;
import com.pelvezo.hccn.capp.model.login.LoginDataManager;
import com.pelvezo.hccn.capp.model.login.StartStatus;
import com.pelvezo.hccn.capp.ui.interfaces.ILoginErrorView;
import com.pelvezo.hccn.capp.util.Log;

import io.reactivex.Notification;
import io.reactivex.functions.Consumer;

/**
 * Base presenter of the start-up screens (splash, guide). It shows the ERROR_* results of the
 * start-up checks; the other statuses are routed by {@link StartProcessPresenter}.
 */
public abstract class LoginErrorPresenter<V extends ILoginErrorView> extends AppUpdatePresenter<V> {

    protected static final String TAG_START = "NOT_INITIALIZED_VIEW";

    public LoginErrorPresenter(LoginDataManager loginManager) {
        super(loginManager);
    }

    @Override
    public void attachView(V mvpView) {
        super.attachView(mvpView);
        addSubscription(mLoginManager.subscribeToStartProcess(createStartStatusConsumer()));
    }

    /**
     * The user chose "remind later" for a minor update: start-up checks run again, this time
     * skipping the minor version check.
     */
    public void skipMinorVersionUpdate() {
        if (isViewAttached()) {
            getView().showProgress(TAG_START);
        }
        mLoginManager.setInitialized(true);
        mLoginManager.initLoginModel();
    }

    /**
     * The blocked user was offered a call; registration starts again with the card id.
     */
    public void acceptUserBlocked() {
        if (isViewAttached()) {
            getView().showCardId();
        }
    }

    private Consumer<Notification<StartStatus>> createStartStatusConsumer() {
        return notification -> {
            if (isViewAttached()) {
                if (notification.isOnNext()) {
                    StartStatus status = notification.getValue();
                    switch (status) {
                        case ERROR_DEVICE_BLOCKED:
                        case ERROR_USER_BLOCKED:
                        case ERROR_MAJOR_VERSION:
                        case ERROR_MINOR_VERSION:
                        case ERROR_NO_CONNECTION:
                        case ERROR_GENERIC:
                            getView().hideProgress(TAG_START);
                            getView().showStartError(status);
                            break;
                        default:
                            break;
                    }
                } else if (notification.isOnError()) {
                    getView().hideProgress(TAG_START);
                    Throwable error = notification.getError();
                    if (error instanceof ApiCallException) {
                        processException(error);
                    } else {
                        Log.e("Start-up checks failed", error);
                        getView().showError(TAG_START, new AppException(error.getMessage()));
                    }
                }
            }
        };
    }

    @Override
    protected void onApiException(ApiCallException e) {
        if (isViewAttached()) {
            getView().showError(TAG_START, e);
        }
    }
}
