/*
 * Unchecked exception that carries an Android string resource id rather than message text, which
 * getErrorMessage returns for callers to resolve.
 */
package com.pelvezo.hccn.capp.persistance.paper;

import android.support.annotation.StringRes;

public class PaperErrorMessageException extends IllegalStateException {

    @StringRes
    private int mErrorMessage;

    public PaperErrorMessageException(@StringRes int errorMessage) {
        this.mErrorMessage = errorMessage;
    }

    public int getErrorMessage() {
        return mErrorMessage;
    }

}
