package com.pelvezo.hccn.capp.ui.interfaces;

import android.support.annotation.StringRes;

public interface IInstantLimitChangePasswordView extends BaseMvpView {

    enum InputEditText {
        OLD_PASSWORD, NEW_PASSWORD, NEW_PASSWORD_CONFIRM
    }

    /**
     * @param hint string resource, 0 clears the hint
     */
    void setHint(@StringRes int hint);

    /**
     * @param error string resource, 0 clears the error
     */
    void setError(@StringRes int error);

    void onFieldValidation(InputEditText inputEditText, boolean validated);

    void onFormValidation(boolean validated);

    void onPasswordChangeSuccess();

    void onOldPasswordMismatch();
}
