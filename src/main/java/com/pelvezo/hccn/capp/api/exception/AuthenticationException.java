/*
 * Signals an authentication failure as an I/O error carrying only a status code, which
 * ApiCallException.from reads to keep that code.
 */
package com.pelvezo.hccn.capp.api.exception;

import com.pelvezo.hccn.capp.api.client.callback.StatusCode;

import java.io.IOException;

public class AuthenticationException extends IOException {

    private StatusCode mStatusCode;

    public AuthenticationException(StatusCode code){
        mStatusCode = code;
    }

    public StatusCode getStatusCode() {
        return mStatusCode;
    }
}
