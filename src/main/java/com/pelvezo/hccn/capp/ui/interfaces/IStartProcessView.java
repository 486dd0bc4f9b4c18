/*
 * Start flow view choosing the first screen: splash, card id, PIN check or homepage, or a login or
 * general error.
 */
package com.pelvezo.hccn.capp.ui.interfaces;

public interface IStartProcessView extends BaseMvpView {

    void showSplashScreen();

    void showCardId();

    void showPinCheck();

    void showHomepage();

    void showLoginError();

    void showGeneralError();
}
