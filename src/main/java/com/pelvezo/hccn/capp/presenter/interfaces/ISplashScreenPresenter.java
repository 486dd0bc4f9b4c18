/*
 * Presenter contract whose single action continues initialization from the splash screen.
 */
package com.pelvezo.hccn.capp.presenter.interfaces;

public interface ISplashScreenPresenter {

    void continueInitializationProcess();
}
