/*
 * Drives a form that changes an instant-limit password made of six characters. The three setters
 * store each field and validate it at once, reporting per-field results to the view. validateForm
 * then reads those stored flags to pick a hint and an error, and to decide whether the form may be
 * submitted. send hands the parsed values to InstantLimitDataManager, and the outcome arrives
 * through the subscription registered in attachView. The view must be attached before any setter
 * or validateForm, since both call getView().
 */
package com.pelvezo.hccn.capp.presenter;

import com.pelvezo.hccn.capp.R;
import com.pelvezo.hccn.capp.api.client.callback.StatusCode;
import com.pelvezo.hccn.capp.api.dto.response.BaseResponse;
import com.pelvezo.hccn.capp.api.exception.ApiCallException;
import com.pelvezo.hccn.capp.model.instantlimit.InstantLimitDataManager;
import com.pelvezo.hccn.capp.model.instantlimit.InstantLimitPasswordChangeResponse;
import com.pelvezo.hccn.capp.ui.interfaces.IInstantLimitChangePasswordView;
import com.pelvezo.hccn.capp.util.ValidationUtils;

import io.reactivex.Notification;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import javax.inject.Inject;

public class InstantLimitChangePasswordPresenter extends BasePresenter<IInstantLimitChangePasswordView> {
    private InstantLimitDataManager mDataManager;

    private String contractNo;
    /**
     * Fields start empty rather than null so the length checks in validateForm work before the
     * user types anything.
     */
    private String oldPassword = "";
    private String newPassword = "";
    private String newPasswordConfirm = "";

    /**
     * Flags start false and change only in the matching setter.
     */
    private boolean oldPasswordValidated;
    private boolean newPasswordValidated;
    private boolean newPasswordConfirmValidated;

    @Inject
    public InstantLimitChangePasswordPresenter(InstantLimitDataManager dataManager) {
        mDataManager = dataManager;
    }

    @Override
    public void attachView(IInstantLimitChangePasswordView mvpView) {
        super.attachView(mvpView);

        addSubscription(
                mDataManager.subscribeToPasswordChange(new Consumer<Notification<BaseResponse<InstantLimitPasswordChangeResponse>>>() {
                    @Override
                    public void accept(@NonNull Notification<BaseResponse<InstantLimitPasswordChangeResponse>> response) throws Exception {
                        // Any error is cast to ApiCallException, and only an invalid-credentials
                        // code reaches the view; other errors produce no view call.
                        if (response.isOnError()) {
                            ApiCallException apiExc = (ApiCallException) response.getError();
                            InstantLimitPasswordChangeResponse data = (InstantLimitPasswordChangeResponse) apiExc.getData();
                            if (apiExc.getCode() == StatusCode.INVALID_CREDENTIALS) {
                                getView().onOldPasswordMismatch();
                            }
                        } else {
                            // A value counts as success only when its code equals SUCCESS_CODE;
                            // other codes produce no view call.
                            if(response.getValue().getCode() == StatusCode.SUCCESS_CODE){
                                getView().onPasswordChangeSuccess();
                            }
                        }
                    }
                }));
    }

    /**
     * Hints follow field order: the first field that is not yet a validated six-character entry
     * gets its hint, and hint 0 means all three pass. A flag is true only for a length of exactly
     * 6, so the >= 6 checks act as == 6.
     */
    public void validateForm() {
        // set user instruction
        if (oldPassword.length() >= 6 && isOldPasswordValidated()) {
            if (newPassword.length() >= 6 && isNewPasswordValidated()) {
                if(newPasswordConfirm.length() >= 6 && isNewPasswordConfirmValidated()) {
                    getView().setHint(0);
                } else {
                    getView().setHint(R.string.instant_limit_hint_confirm_new_password);
                }
            } else {
                getView().setHint(R.string.instant_limit_hint_new_password);
            }
        } else {
            getView().setHint(R.string.instant_limit_hint_old_password);
        }

        // set error message
        if (isOldPasswordValidated() && isNewPasswordValidated() && isNewPasswordConfirmValidated()) {
            getView().setError(0);

            if (newPassword.length() == 6 && newPasswordConfirm.length() == 6){
                if (newPassword.equals(newPasswordConfirm)) {
                    getView().onFieldValidation(IInstantLimitChangePasswordView.InputEditText.NEW_PASSWORD_CONFIRM, true);
                    getView().setError(0);
                } else {
                    getView().onFieldValidation(IInstantLimitChangePasswordView.InputEditText.NEW_PASSWORD_CONFIRM, false);
                    getView().setHint(R.string.instant_limit_hint_confirm_new_password);
                    getView().setError(R.string.instant_limit_validation_err_new_passwords_mismatch);
                }
            }

            // Submission needs the new password to equal its confirmation; per-field validation
            // alone is not enough.
            if (oldPassword.length() == 6 && newPassword.length() == 6 && newPassword.equals(newPasswordConfirm)) {
                getView().onFormValidation(true);
            } else {
                getView().onFormValidation(false);
            }

        } else {
            getView().setError(R.string.instant_limit_validation_err_consecutive);
            getView().onFormValidation(false);
        }
    }

    public void send() {
        // Integer.parseInt throws NumberFormatException for text that is not a decimal integer,
        // and it drops leading zeros, so 012345 is sent as 12345. contractNo must be set
        // beforehand.
        mDataManager.changePassword(contractNo, Integer.parseInt(oldPassword), Integer.parseInt(newPassword));
    }

    public String getOldPassword() {
        return oldPassword;
    }

    public void setOldPassword(String oldPassword) {
        this.oldPassword = oldPassword;
        this.oldPasswordValidated = validateField(IInstantLimitChangePasswordView.InputEditText.OLD_PASSWORD, oldPassword);
    }

    public String getNewPassword() {
        return newPassword;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
        this.newPasswordValidated = validateField(IInstantLimitChangePasswordView.InputEditText.NEW_PASSWORD, newPassword);
    }

    public String getNewPasswordConfirm() {
        return newPasswordConfirm;
    }

    public void setNewPasswordConfirm(String newPasswordConfirm) {
        this.newPasswordConfirm = newPasswordConfirm;
        this.newPasswordConfirmValidated = validateField(IInstantLimitChangePasswordView.InputEditText.NEW_PASSWORD_CONFIRM, newPasswordConfirm);
    }

    /**
     * Values of any length other than 6 fail without calling ValidationUtils, and the view is told
     * the result for this field every time.
     */
    private boolean validateField(IInstantLimitChangePasswordView.InputEditText type, String value){
        boolean result = false;

        if (value.length() == 6) {
            result = ValidationUtils.validateInstantLimitPassword(value);
        }
        getView().onFieldValidation(type, result);
        return result;
    }

    public boolean isOldPasswordValidated() {
        return oldPasswordValidated;
    }

    public boolean isNewPasswordValidated() {
        return newPasswordValidated;
    }

    public boolean isNewPasswordConfirmValidated() {
        return newPasswordConfirmValidated;
    }

    public String getContractNo() {
        return contractNo;
    }

    public void setContractNo(String contractNo) {
        this.contractNo = contractNo;
    }
}
