package com.pelvezo.hccn.capp.model.login;

/**
 * Outcome of the start-up checks. The Check functions in this package emit these values.
 */
public enum StartStatus {
    /**
     * Show login view with user ID on soft keys
     */
    LOGIN_SOFT,
    /**
     * Show login view without user ID on soft keys.
     */
    LOGIN_HARD,
    /**
     * Show registration view.
     */
    REGISTRATION,
    /**
     * Application has to be initialized.
     */
    NEEDS_INIT,
    /**
     * User device is blocked.
     */
    ERROR_DEVICE_BLOCKED,
    /**
     * Default capp user is blocked.
     */
    ERROR_USER_BLOCKED,
    /**
     * Major app version needs to be updated.
     */
    ERROR_MAJOR_VERSION,
    /**
     * Minor app version needs to be updated.
     */
    ERROR_MINOR_VERSION,
    /**
     * There is connection problem.
     */
    ERROR_NO_CONNECTION,
    /**
     * Generic error.
     */
    ERROR_GENERIC
}
