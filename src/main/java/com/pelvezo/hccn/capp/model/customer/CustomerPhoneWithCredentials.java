/*
 * Adds a phone number to whatever WrongCredentialsResponseDTO carries; the number comes from the
 * constructor or the setter, and is null after the no-arg constructor.
 */
package com.pelvezo.hccn.capp.model.customer;

import com.pelvezo.hccn.capp.api.dto.response.WrongCredentialsResponseDTO;

public class CustomerPhoneWithCredentials extends WrongCredentialsResponseDTO {
    private String mPhoneNumber;

    public CustomerPhoneWithCredentials() {
    }

    public CustomerPhoneWithCredentials(String phoneNumber) {
        this.mPhoneNumber = phoneNumber;
    }

    public String getPhoneNumber() {
        return mPhoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.mPhoneNumber = phoneNumber;
    }
}
