/*
 * Card-id screen presenter contract: continue login, load card id, accept terms.
 */
package com.pelvezo.hccn.capp.presenter.interfaces;

public interface ICardIdPresenter {

    void continueLoginProcess(String cardId, boolean isTermsAndConditionsRefused);

    void loadCardId();

    void acceptTermsAndConditions(String cardId);
}
