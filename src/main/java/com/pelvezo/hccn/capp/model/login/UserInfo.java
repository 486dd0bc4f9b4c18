/*
 * Holds two user flags, blocked and PIN required. A new instance has both false until they are
 * set, and LoginMockConfig sets only the blocked flag.
 */
package com.pelvezo.hccn.capp.model.login;

public class UserInfo {

    private boolean mBlocked;
    private boolean mPinRequired;

    public boolean isBlocked() {
        return mBlocked;
    }

    public void setBlocked(boolean blocked) {
        mBlocked = blocked;
    }

    public boolean isPinRequired() {
        return mPinRequired;
    }

    public void setPinRequired(boolean mPinRequired) {
        this.mPinRequired = mPinRequired;
    }
}
