/*
 * Checked exception that carries nothing, a message, or a message together with a wrapped cause.
 */
package com.pelvezo.hccn.capp.exception;

public class StreamDecodingException extends Exception {

    public StreamDecodingException() {
        super();
    }

    public StreamDecodingException(String msg) {
        super(msg);
    }

    public StreamDecodingException(String msg, Throwable cause) {
        super(msg, cause);
    }
}
