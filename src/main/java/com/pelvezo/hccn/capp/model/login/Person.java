/*
 * Mutable holder of a single person ID string. The no-argument constructor leaves it null.
 */
package com.pelvezo.hccn.capp.model.login;

public class Person {
    private String mPersonId;

    public Person() {
    }

    public Person(String personId) {
        this.mPersonId = personId;
    }

    public String getPersonId() {
        return mPersonId;
    }

    public void setPersonId(String personId) {
        this.mPersonId = personId;
    }
}
