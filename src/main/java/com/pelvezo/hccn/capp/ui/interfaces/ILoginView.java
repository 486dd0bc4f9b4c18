/*
 * Login screen: moves on after login, or reports errors, remaining PIN attempts and a boxed ban
 * time.
 */
package com.pelvezo.hccn.capp.ui.interfaces;

public interface ILoginView extends ProgressView {

    void goAfterLogin();

    void showLoginError();

    void unregister();

    void showPinInvalid(int remainingAttempts, Long bannedForMillis);

    void showNoInternetConnection();
}
