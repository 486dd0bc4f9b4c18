/*
 * Pairs a card ID with a device ID. Both are set in the constructor and can be replaced by the
 * setters with no checks, so either may be null.
 */
package com.pelvezo.hccn.capp.model.login;

/**
 * Device that is bound with user.
 */
public class UserDeviceBinding {

    private String mCardId;
    private String mDeviceId;

    public UserDeviceBinding(String cardId, String deviceId) {
        mCardId = cardId;
        mDeviceId = deviceId;
    }

    public String getCardId() {
        return mCardId;
    }

    public void setCardId(String mCardId) {
        this.mCardId = mCardId;
    }

    public String getDeviceId() {
        return mDeviceId;
    }

    public void setDeviceId(String mDeviceId) {
        this.mDeviceId = mDeviceId;
    }
}
