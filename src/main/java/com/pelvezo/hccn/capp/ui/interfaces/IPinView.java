/*
 * PIN entry screen: passes an entered PIN on, rejects non-standard or inconsistent ones, and
 * reports attempts left, setup, update or no connection.
 */
package com.pelvezo.hccn.capp.ui.interfaces;

public interface IPinView extends ProgressView {

    void continuePinProcess(String pin);

    void showNonStandardPin();

    void showInconsistentPin();

    void showPinInvalid(int remainingAttempts, Long bannedForMillis);

    void showPinSetup();

    void showPinUpdated();

    void showNoInternetConnection();
}
