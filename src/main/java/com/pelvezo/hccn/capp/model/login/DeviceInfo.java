/*
 * Plain holder for a device's state: whether it is blocked, whether it is registered, and the id
 * card of the last user who logged in on it. The flags default to false and the id card to null.
 */
package com.pelvezo.hccn.capp.model.login;

public class DeviceInfo {
    private boolean mBlocked;
    private boolean mRegistered;
    private String mLastLoggedUserIdCard;

    public boolean isBlocked() {
        return mBlocked;
    }

    public void setBlocked(boolean pBlocked) {
        mBlocked = pBlocked;
    }

    public boolean isRegistered() {
        return mRegistered;
    }

    public void setRegistered(boolean pRegistered) {
        mRegistered = pRegistered;
    }

    public String getLastLoggedUserIdCard() {
        return mLastLoggedUserIdCard;
    }

    public void setLastLoggedUserIdCard(String pLastLoggedUserIdCard) {
        mLastLoggedUserIdCard = pLastLoggedUserIdCard;
    }
}
