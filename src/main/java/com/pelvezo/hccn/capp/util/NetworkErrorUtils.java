package com.pelvezo.hccn.capp.util;

import android.support.annotation.StringRes;

import com.pelvezo.hccn.capp.api.exception.RetrofitException;

/**
 * Utils class that provides util methods related to handling network error(s)
 */
public class NetworkErrorUtils {

    /**
     * Returns appropriate error message in associated resource Id.
     *
     * @param errorThrowable   {@link Throwable} that happened during processing that may have network related error
     * @param defaultMessageId Default error message resource Id
     * @return Message resource Id that will explain the error as appropriate as possible to the error that happened
     */
    public static int getErrorMessageResId(Throwable errorThrowable, @StringRes int defaultMessageId) {
        int errorMessageId = defaultMessageId;
        if (errorThrowable instanceof RetrofitException) {
            RetrofitException ex = (RetrofitException) errorThrowable;
            errorMessageId = getRetrofitErrorMessageResId(ex, defaultMessageId);
        }

        return errorMessageId;
    }

    private static int getRetrofitErrorMessageResId(RetrofitException ex, @StringRes int defaultMessageId) {
        // UNEXPECTED has no message of its own, so the caller's default is used. Every other kind
        // supplies its own string resource.
        return ex.getKind() == RetrofitException.Kind.UNEXPECTED ?
                defaultMessageId : ex.getKind().getErrorMessage();
    }


    public static RetrofitException.Kind getErrorKind(Throwable errorThrowable) {
        // Anything that is not a RetrofitException, null included, is reported as UNEXPECTED.
        RetrofitException.Kind errorKind = RetrofitException.Kind.UNEXPECTED;
        if (errorThrowable instanceof RetrofitException) {
            RetrofitException ex = (RetrofitException) errorThrowable;
            errorKind = ex.getKind();
        }

        return errorKind;
    }

    /**
     * Checks if the error is unexpected one, i.e. that it is not some server side or connectivity error circumstance
     */
    public static boolean isErrorUnexpected(Throwable errorThrowable) {
        boolean isUnexpected = true;
        if (errorThrowable instanceof RetrofitException) {
            RetrofitException ex = (RetrofitException) errorThrowable;
            // The three cases fall through to one assignment. Every other kind, and any
            // non-Retrofit or null throwable, stays unexpected.
            switch (ex.getKind()) {
                case HTTP:
                case NETWORK:
                case UNAUTHORIZED:
                    isUnexpected = false;
            }
        }

        return isUnexpected;
    }
}
