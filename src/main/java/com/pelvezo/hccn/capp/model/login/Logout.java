/*
 * Mutable record of a logout: whether the user is logged in on another device, plus a login date.
 */
package com.pelvezo.hccn.capp.model.login;

import java.util.Date;

public class Logout {

    private boolean mIsLoggedOnAnotherDevice;
    private Date mLoginDate;

    /**
     * The no-argument constructor leaves the flag false and the date null.
     */
    public Logout() {
    }

    public Logout(boolean isLoggedOnAnotherDevice, Date loginDate) {
        this.mIsLoggedOnAnotherDevice = isLoggedOnAnotherDevice;
        // The Date is stored as given, not copied, so later changes to the caller's Date show
        // through here.
        this.mLoginDate = loginDate;
    }

    public boolean isLoggedOnAnotherDevice() {
        return mIsLoggedOnAnotherDevice;
    }

    public void setLoggedOnAnotherDevice(boolean loggedOnAnotherDevice) {
        mIsLoggedOnAnotherDevice = loggedOnAnotherDevice;
    }

    public Date getLoginDate() {
        return mLoginDate;
    }

    public void setLoginDate(Date loginDate) {
        this.mLoginDate = loginDate;
    }
}
