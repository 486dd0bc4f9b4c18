/*
 * Registration SMS screen: marks the typed code right or wrong, reports resends and limits, and
 * moves on to registered, PIN creation or PIN check.
 */
package com.pelvezo.hccn.capp.ui.interfaces;

public interface IRegistrationSmsView extends ProgressView {

    void showRegistered();

    void showPinCreation();

    void showPinCheck();

    void showSmsWasResend();

    void showOkOnCodeBox(CharSequence code);

    void showWrongOnCodeBox(CharSequence code);

    void showNoInternetConnection();

    void showSmsLimitExceeded();

    void showVerificationLimitExceeded();
}
