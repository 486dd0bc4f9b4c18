/*
 * Splash screen: the login error callbacks plus a way on to the guide.
 */
package com.pelvezo.hccn.capp.ui.interfaces;

public interface ISplashScreenView extends ILoginErrorView {

    void showGuide();
}
