/*
 * Runs the settings screen: attachView subscribes the view to the login manager's pin-required
 * stream and the version manager's app-version stream, and the two consumers turn each result into
 * view updates. initPinSettings and checkNewAppVersion show progress under the "SETTINGS" tag and
 * start a request, and the matching consumer later hides that progress, so the request answer must
 * arrive through the subscriptions made in attachView. Errors go to the inherited
 * processException, and ApiCallException reaching the onApiException hook is shown on the view
 * under the same tag.
 */
package com.pelvezo.hccn.capp.presenter;

import com.pelvezo.hccn.capp.api.dto.tracking.Tracker;
import com.pelvezo.hccn.capp.api.exception.ApiCallException;
import com.pelvezo.hccn.capp.model.login.AppVersionDataManager;
import com.pelvezo.hccn.capp.model.login.ApplicationVersion;
import com.pelvezo.hccn.capp.model.login.LoginDataManager;
import com.pelvezo.hccn.capp.presenter.interfaces.ISettingsPresenter;
import com.pelvezo.hccn.capp.ui.interfaces.ISettingsView;

import io.reactivex.Notification;
import io.reactivex.functions.Consumer;

import javax.inject.Inject;

public class SettingsPresenter extends AppUpdatePresenter<ISettingsView> implements ISettingsPresenter {

    /**
     * Set by the members injector after the constructor returns, so it is still null while the
     * constructor runs.
     */
    @Inject Tracker mTracker;
    private AppVersionDataManager mAppVersionDataManager;

    @Inject
    public SettingsPresenter(LoginDataManager loginManager, AppVersionDataManager versionManager) {
        super(loginManager);
        mAppVersionDataManager = versionManager;
    }

    @Override
    public void attachView(ISettingsView mvpView) {
        super.attachView(mvpView);
        // Subscriptions are added only after super.attachView, so each consumer finds the view
        // attached once results start arriving.
        addSubscription(mLoginManager.subscribeToIsPinRequired(getIsPinRequiredConsumer()));
        addSubscription(mAppVersionDataManager.subscribe(createAppVersionConsumer()));
    }

    @Override
    public void logout() {
        // Tracking runs before the logout call.
        mTracker.trackLogout();
        mLoginManager.logout();
    }

    public void checkNewAppVersion() {
        // Without an attached view nothing is shown and no network check is started.
        if (isViewAttached()) {
            getView().showProgress("SETTINGS");
            mAppVersionDataManager.checkAppVersionFromNetwork();
        }
    }

    /**
     * A new major version takes precedence over a minor one; "actual" is shown only when neither
     * exists.
     */
    private Consumer<Notification<ApplicationVersion>> createAppVersionConsumer() {
        return response -> {
            if (response.isOnNext()) {
                if (isViewAttached()) {
                    getView().hideProgress("SETTINGS");
                    ApplicationVersion appVersion = response.getValue();
                    boolean isNewMajorVersion = mAppVersionDataManager
                            .existsNewMajorVersion(appVersion);
                    boolean isNewMinorVersion = mAppVersionDataManager
                            .existsNewMinorVersion(appVersion);
                    if (isNewMajorVersion) {
                        getView().showNewMajorVersionExists();
                    } else if (isNewMinorVersion) {
                        getView().showNewMinorVersionExists();
                    } else {
                        getView().showVersionActual();
                    }
                }
            } else if (response.isOnError()) {
                if (isViewAttached()) {
                    getView().hideProgress("SETTINGS");
                }
                processException(response.getError());
            }
        };

    }

    @Override
    public void initPinSettings() {
        if (isViewAttached()) {
            getView().showProgress("SETTINGS");
            mLoginManager.checkPinRequired();
        }
    }

    /**
     * Unlike the version consumer, both progress hiding and error handling here happen only while
     * a view is attached, so an error arriving with no view is dropped.
     */
    private Consumer<Notification<Boolean>> getIsPinRequiredConsumer() {
        return notification -> {
            if (isViewAttached()) {
                getView().hideProgress("SETTINGS");
                if (notification.isOnNext()) {
                    getView().setPinRequired(notification.getValue());
                } else if (notification.isOnError()) {
                    processException(notification.getError());
                }
            }
        };
    }

    /**
     * Shows the error under the same "SETTINGS" tag used for progress, and only while a view is
     * attached.
     */
    @Override
    protected void onApiException(ApiCallException e) {
        if (isViewAttached()) {
            getView().showError("SETTINGS", e);
        }
    }
}
