/*
 * Checked exception that only passes its message text to Exception.
 */
package com.pelvezo.hccn.capp.persistance.paper;

public class UnableToPerformOperationException extends Exception {
    public UnableToPerformOperationException(String message) {
        super(message);
    }
}
