/*
 * Decides the first step after the splash screen: with a view attached it shows progress, then
 * shows the guide on a first start or asks the login manager to initialise the login model.
 */
package com.pelvezo.hccn.capp.presenter;

import com.pelvezo.hccn.capp.model.login.LoginDataManager;
import com.pelvezo.hccn.capp.presenter.interfaces.ISplashScreenPresenter;
import com.pelvezo.hccn.capp.ui.interfaces.ISplashScreenView;

import javax.inject.Inject;

public class SplashScreenPresenter extends LoginErrorPresenter<ISplashScreenView> implements
        ISplashScreenPresenter {

    @Inject
    public SplashScreenPresenter(LoginDataManager loginManager) {
        super(loginManager);
    }

    @Override
    public void continueInitializationProcess() {
        // With no attached view the call does nothing.
        if (isViewAttached()) {
            // Progress is shown in both branches and is never hidden here.
            getView().showProgress("NOT_INITIALIZED_VIEW");
            if (mLoginManager.isApplicationStartedFirstTime()) {
                getView().showGuide();
            } else {
                mLoginManager.initLoginModel();
            }
        }
    }
}
