/*
 * PIN screen presenter contract: checking, verifying and confirming PINs, finishing registration,
 * setting and updating the PIN, and continuing according to a PinFragment.PinScreenMode.
 */
package com.pelvezo.hccn.capp.presenter.interfaces;

import com.pelvezo.hccn.capp.ui.fragment.PinFragment;

public interface IPinPresenter {

    void validatePin(String pin);

    void verifyPin(String pin);

    void validatePins(String enteredPin, String confirmedPin);

    void finishRegistrationProcess(String cardId, String pin);

    void setPin(boolean isPinRequired);

    void updatePin(String pin);

    void continueProcess(PinFragment.PinScreenMode mode, String cardId, String pin);
}
