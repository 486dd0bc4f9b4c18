package com.pelvezo.hccn.capp.presenter;

import com.pelvezo.hccn.capp.model.login.LoginDataManager;
import com.pelvezo.hccn.capp.ui.fragment.RegistrationTermsFragment;

import javax.inject.Inject;

/**
 * Terms screen shown after the terms were declined in the SMS step. Once they are accepted, the
 * user goes on to the PIN step.
 */
public class RegistrationTermsPresenter extends BasePresenter<RegistrationTermsFragment> {

    private LoginDataManager mLoginManager;

    @Inject
    public RegistrationTermsPresenter(LoginDataManager loginManager) {
        mLoginManager = loginManager;
    }

    /**
     * A user known to the server logs in with the PIN, a new one creates it.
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
}
