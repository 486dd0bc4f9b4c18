/*
 * Gson-mapped result of an instant-limit password change, read from the JSON keys bannedFor and
 * remainingAttempts. Both fields are boxed, so a key missing from the JSON makes its getter return
 * null rather than zero.
 */
package com.pelvezo.hccn.capp.model.instantlimit;

import com.google.gson.annotations.SerializedName;

public class InstantLimitPasswordChangeResponse {

    @SerializedName("bannedFor")
    private Long mBannedFor;

    @SerializedName("remainingAttempts")
    private Integer mRemainingAttempts;

    public Long getBannedFor() {
        return mBannedFor;
    }

    public void setBannedFor(Long bannedFor) {
        mBannedFor = bannedFor;
    }

    public Integer getRemainingAttempts() {
        return mRemainingAttempts;
    }

    public void setRemainingAttempts(Integer remainingAttempts) {
        mRemainingAttempts = remainingAttempts;
    }
}
