/*
 * Settings screen: whether a newer major or minor version exists, and the PIN required flag.
 */
package com.pelvezo.hccn.capp.ui.interfaces;

public interface ISettingsView extends ProgressView {

    void showNewMajorVersionExists();

    void showNewMinorVersionExists();

    void showVersionActual();

    void setPinRequired(boolean isPinRequired);
}
