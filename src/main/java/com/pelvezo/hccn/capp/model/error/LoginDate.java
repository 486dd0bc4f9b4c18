/*
 * Wraps one mutable Date; the getter returns the held instance itself, so changing it changes this
 * object.
 */
package com.pelvezo.hccn.capp.model.error;

import java.util.Date;

public class LoginDate {
    private Date mLoginDate;

    public LoginDate() {
    }

    public LoginDate(Date loginDate) {
        this.mLoginDate = loginDate;
    }

    public Date getLoginDate() {
        return mLoginDate;
    }

    public void setLoginDate(Date loginDate) {
        this.mLoginDate = loginDate;
    }
}
