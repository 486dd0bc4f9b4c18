package com.pelvezo.hccn.capp.exception;

/**
 * Checked base of the app's own failures; ApiCallException extends it.
 */
public class AppException extends Exception {

    public AppException() {
        super();
    }

    public AppException(String message) {
        super(message);
    }

    public AppException(Throwable cause) {
        super(cause);
    }

    public AppException(String message, Throwable cause) {
        super(message, cause);
    }
}
