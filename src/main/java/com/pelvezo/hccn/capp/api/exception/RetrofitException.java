package com.pelvezo.hccn.capp.api.exception;

import android.support.annotation.StringRes;

import com.pelvezo.hccn.capp.R;

/**
 * Network call failure of the older error model, classified by Kind.
 */
public class RetrofitException extends RuntimeException {

    public enum Kind {
        /** A non-2xx HTTP status was received. */
        HTTP(R.string.error_unexpected_server_response),
        /** An IOException occurred while talking to the server. */
        NETWORK(R.string.error_no_internet_connection),
        /** The server refused the credentials (HTTP 401). */
        UNAUTHORIZED(R.string.error_login),
        /** Anything else, e.g. a conversion error. */
        UNEXPECTED(R.string.error_unknown);

        @StringRes
        private final int mErrorMessage;

        Kind(@StringRes int errorMessage) {
            mErrorMessage = errorMessage;
        }

        @StringRes
        public int getErrorMessage() {
            return mErrorMessage;
        }
    }

    private final Kind mKind;

    public RetrofitException(String message, Kind kind, Throwable cause) {
        super(message, cause);
        mKind = kind;
    }

    public Kind getKind() {
        return mKind;
    }
}
