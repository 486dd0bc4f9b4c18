/*
 * Settings presenter contract: logging out and initialising the PIN settings.
 */
package com.pelvezo.hccn.capp.presenter.interfaces;

public interface ISettingsPresenter {

    void logout();

    void initPinSettings();
}
