/*
 * PIN settings screen: the PIN required flag and whether a PIN change was accepted.
 */
package com.pelvezo.hccn.capp.ui.interfaces;

public interface IPinSettingsView extends ProgressView {

    void setPinRequired(boolean isPinRequired);

    void showPinChangeAccepted();

    void showPinChangeNotAccepted();
}
