/*
 * Card id screen: shows the card id and moves on to the PIN check or registration SMS, or shows
 * one of several errors.
 */
package com.pelvezo.hccn.capp.ui.interfaces;

import com.pelvezo.hccn.capp.model.login.StartStatus;

public interface ICardIdView extends ProgressView {

    void showCardId(String cardId);

    void showPinCheckForLogin();

    void showRegistrationSms(String cardId, String phoneNumber);

    void showSmsLimitExceeded();

    void showValidateIdError();

    void showUserNotFound();

    void showStartError(StartStatus startStatus);
}
