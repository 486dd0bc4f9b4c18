/*
 * Unchecked exception, so callers need not declare it; it can wrap an underlying cause or carry
 * none.
 */
package com.pelvezo.hccn.capp.exception;

public class SecuredPreferencesException extends RuntimeException {

    public SecuredPreferencesException() {
        super();
    }

    public SecuredPreferencesException(Throwable cause) {
        super(cause);
    }
}
