/*
 * Mutable holder grouping a card ID, a PIN and a device ID. The constructor sets all three, and
 * each setter replaces one value with no checks, so any of them may be null or empty.
 */
package com.pelvezo.hccn.capp.model.login;

/**
 * Parameters required for login.
 */
public class LoginRequestParams {
    private String mCardId;
    private String mPin;
    private String mDeviceId;

    public LoginRequestParams(String cardId, String pin, String deviceId) {
        mCardId = cardId;
        mPin = pin;
        mDeviceId = deviceId;
    }

    public String getCardId() {
        return mCardId;
    }

    public void setCardId(String mCardId) {
        this.mCardId = mCardId;
    }

    public String getPin() {
        return mPin;
    }

    public void setPin(String mPin) {
        this.mPin = mPin;
    }

    public String getDeviceId() {
        return mDeviceId;
    }

    public void setDeviceId(String mDeviceId) {
        this.mDeviceId = mDeviceId;
    }
}
