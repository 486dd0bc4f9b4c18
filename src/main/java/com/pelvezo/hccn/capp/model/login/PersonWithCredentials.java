/*
 * Adds a person ID to WrongCredentialsResponseDTO. The ID can only be set through the constructor,
 * since there is no setter, and it stays null with the no-argument constructor.
 */
package com.pelvezo.hccn.capp.model.login;

import com.pelvezo.hccn.capp.api.dto.response.WrongCredentialsResponseDTO;

public class PersonWithCredentials extends WrongCredentialsResponseDTO {
    private String mPersonId;

    public PersonWithCredentials() {
    }

    public PersonWithCredentials(String personId) {
        this.mPersonId = personId;
    }

    public String getPersonId() {
        return mPersonId;
    }
}
