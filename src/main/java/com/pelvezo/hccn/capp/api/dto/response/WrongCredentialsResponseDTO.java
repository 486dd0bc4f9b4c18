/*
 * Gson model with a remaining-attempts count and a banned-for value, both marked @Expose. Both are
 * boxed, so either stays null when it is missing.
 */
package com.pelvezo.hccn.capp.api.dto.response;

import com.google.gson.annotations.Expose;

public class WrongCredentialsResponseDTO {

    @Expose
    private Integer mRemainingAttempts;
    @Expose
    private Long mBannedFor;

    /**
     * Gives Gson a no-argument constructor; both fields stay null until they are filled or set.
     */
    public WrongCredentialsResponseDTO() {
    }

    public WrongCredentialsResponseDTO(Integer remainingAttempts, Long bannedFor) {
        mRemainingAttempts = remainingAttempts;
        mBannedFor = bannedFor;
    }

    public Integer getRemainingAttempts() {
        return mRemainingAttempts;
    }

    public void setRemainingAttempts(Integer remainingAttempts) {
        mRemainingAttempts = remainingAttempts;
    }

    public Long getBannedFor() {
        return mBannedFor;
    }

    public void setBannedFor(Long bannedFor) {
        mBannedFor = bannedFor;
    }
}
