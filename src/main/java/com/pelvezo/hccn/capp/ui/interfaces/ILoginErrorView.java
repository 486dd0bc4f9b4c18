/*
 * Views handling start errors by going to the card id screen or closing the app.
 */
package com.pelvezo.hccn.capp.ui.interfaces;

import com.pelvezo.hccn.capp.model.login.StartStatus;

public interface ILoginErrorView extends ProgressView {

    void showCardId();

    void showStartError(StartStatus status);

    void closeApp();
}
