/*
 * Resumes initialization from the guide screen: continueInitializationProcess shows progress under
 * "NOT_INITIALIZED_VIEW" and asks the inherited login manager to initialize its model, and it does
 * nothing when no view is attached.
 */
package com.pelvezo.hccn.capp.presenter;

import com.pelvezo.hccn.capp.model.login.LoginDataManager;
import com.pelvezo.hccn.capp.presenter.interfaces.IGuidePresenter;
import com.pelvezo.hccn.capp.ui.interfaces.IGuideView;

import javax.inject.Inject;

public class GuidePresenter extends LoginErrorPresenter<IGuideView> implements IGuidePresenter {

    @Inject
    public GuidePresenter(LoginDataManager loginManager) {
        super(loginManager);
    }

    @Override
    public void continueInitializationProcess() {
        if (isViewAttached()) {
            getView().showProgress("NOT_INITIALIZED_VIEW");
            mLoginManager.initLoginModel();
        }
    }
}
