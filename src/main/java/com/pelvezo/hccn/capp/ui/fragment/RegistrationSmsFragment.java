/*
 * Drives the SMS-code step of registration: it shows the card and phone details, collects a
 * four-digit numeric code in a code box, and hands it to RegistrationSmsPresenter to validate, to
 * register and to resend the SMS. Several IRegistrationSmsView methods act only while the fragment
 * is resumed and otherwise record a pending flag, plus the code where one is involved. onResume
 * replays these flags, and onSaveInstanceState keeps them across recreation. An injected
 * SmsCountDownTimer reports ticks and a finish through a listener that is attached in onResume and
 * removed in onPause. When it finishes, the code box is disabled and the resend button is shown.
 */
package com.pelvezo.hccn.capp.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelvezo.hccn.capp.R;
import com.pelvezo.hccn.capp.api.dto.tracking.Tracker;
import com.pelvezo.hccn.capp.exception.AppException;
import com.pelvezo.hccn.capp.model.common.SmsCountDownTimer;
import com.pelvezo.hccn.capp.presenter.RegistrationSmsPresenter;
import com.pelvezo.hccn.capp.ui.fragment.dialog.listener.OnDialogButtonClickListener;
import com.pelvezo.hccn.capp.ui.interfaces.IRegistrationSmsView;
import com.pelvezo.hccn.capp.ui.navigation.Navigator;
import com.pelvezo.hccn.capp.ui.view.codebox.CodeBoxMask;
import com.pelvezo.hccn.capp.ui.view.codebox.CodeBoxMaskHelper;
import com.pelvezo.hccn.capp.util.DisplayUtils;
import com.pelvezo.hccn.capp.util.TextFormatUtils;

import javax.inject.Inject;

public class RegistrationSmsFragment extends BaseRegistrationFragment<RegistrationSmsPresenter> implements
        IRegistrationSmsView, OnDialogButtonClickListener, SmsCountDownTimer.OnCountDownListener {

    /**
     * ARG_ keys index the arguments Bundle built by newInstance. KEY_ keys index the saved-state
     * Bundle written in onSaveInstanceState and read back in onCreate.
     */
    private static final String ARG_CARD_ID = "REGISTRATION_ID";
    private static final String ARG_PHONE_NUMBER = "PHONE_NUMBER";
    private static final String KEY_NO_INTERNET_CONNECTION = "NO_INTERNET_CONNECTION";
    private static final String KEY_CODE = "CODE";
    private static final String KEY_SHOW_WRONG_ON_CODEBOX = "SHOW_WRONG_ON_CODEBOX";
    private static final String KEY_SHOW_OK_ON_CODEBOX = "SHOW_OK_ON_CODEBOX";
    private static final String KEY_SHOW_SMS_LIMIT_EXCEEDED = "SHOW_SMS_LIMIT_EXCEEDED";
    private static final String KEY_SHOW_VERIFICATION_LIMIT_EXCEEDED = "SHOW_VERIFICATION_LIMIT_EXCEEDED";
    /**
     * Length of the numeric code box. showOkOnCodeBox reads exactly this many characters,
     * positions 0 to 3, so the code it receives must have at least four.
     */
    private static final int INPUT_CODES_COUNT = 4;
    /**
     * Dialog ids handed to the show*Dialog helpers and matched again in onDialogBtnClick when a
     * button is pressed.
     */
    private static final int DIALOG_NO_INTERNET_ID = 1;
    private static final int DIALOG_TERMS_AND_CONDITIONS_ID = 2;
    private static final int DIALOG_SMS_RESEND_EXCEEDED = 3;

    @BindView(R.id.layout_countdown) RelativeLayout vLayoutCountDown;
    @BindView(R.id.layout_correct_sms) RelativeLayout vLayoutCorrectSms;
    @BindView(R.id.layout_input) RelativeLayout vLayoutInput;
    @BindView(R.id.txt_correct_sms_1) TextView vTextCorrectSms1;
    @BindView(R.id.txt_correct_sms_2) TextView vTextCorrectSms2;
    @BindView(R.id.txt_correct_sms_3) TextView vTextCorrectSms3;
    @BindView(R.id.txt_correct_sms_4) TextView vTextCorrectSms4;
    @BindView(R.id.txt_client_id) TextView vTextClientId;
    @BindView(R.id.txt_title) TextView vTextTitle;
    @BindView(R.id.txt_count_down) TextView vTextCountDown;
    @BindView(R.id.btn_resend) Button vBtnResend;
    @BindView(R.id.btn_login) Button vBtnLogin;
    @BindView(R.id.progress) View mProgress;
    @BindView(R.id.content) View mContent;

    @Inject SmsCountDownTimer mSmsCountDownTimer;
    @Inject Tracker mTracker;
    @Inject Navigator mNavigator;

    /**
     * Both come from the arguments and stay null if the fragment was built without them.
     */
    private String mCardId;
    private String mPhoneNumber;
    /**
     * Pending-display flags. Each is set when a result arrives while the fragment is not resumed
     * and is consumed by onResume.
     */
    private boolean mShowNoInternetConnection;
    /**
     * Code to replay together with a pending ok or wrong result. It is restored from KEY_CODE.
     */
    private CharSequence mCode;
    private boolean mShowWrongOnCodeBox;
    private boolean mShowOkOnCodeBox;
    private boolean mShowSmsLimitExceeded;
    private boolean mShowVerificationLimitExceeded;
    /**
     * Accepted code, set by showOkOnCodeBox. It is passed on when the terms are declined, and
     * while it is non-null the saved state always asks for the ok view again.
     */
    private String mCorrectSms;
    private boolean mShowSmsWasResend;

    /**
     * Factory that stores the card id and phone number as arguments, so they survive recreation of
     * the fragment.
     */
    public static RegistrationSmsFragment newInstance(String cardId, String phoneNumber) {
        RegistrationSmsFragment fragment = new RegistrationSmsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_CARD_ID, cardId);
        args.putString(ARG_PHONE_NUMBER, phoneNumber);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            mCardId = arguments.getString(ARG_CARD_ID);
            mPhoneNumber = arguments.getString(ARG_PHONE_NUMBER);
        }
        // Restores only the flags and the code. Missing boolean keys read as false.
        if (savedInstanceState != null) {
            mShowNoInternetConnection = savedInstanceState.getBoolean(KEY_NO_INTERNET_CONNECTION);
            mShowWrongOnCodeBox = savedInstanceState.getBoolean(KEY_SHOW_WRONG_ON_CODEBOX);
            mShowOkOnCodeBox = savedInstanceState.getBoolean(KEY_SHOW_OK_ON_CODEBOX);
            mShowSmsLimitExceeded = savedInstanceState.getBoolean(KEY_SHOW_SMS_LIMIT_EXCEEDED);
            mShowVerificationLimitExceeded = savedInstanceState.getBoolean(KEY_SHOW_VERIFICATION_LIMIT_EXCEEDED);
            // KEY_CODE is written only when a code existed, so mCode stays null otherwise.
            if (savedInstanceState.containsKey(KEY_CODE)) {
                mCode = savedInstanceState.getString(KEY_CODE);
            }
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fills the header from the card id and from the phone number inserted into the
        // reg_sms_title format. The layout must be bound first, which is why this happens here
        // rather than in onCreate.
        vTextClientId.setText(TextFormatUtils.obfuscateClientId(mCardId));
        String titleFormat = getResources().getString(R.string.reg_sms_title);
        vTextTitle.setText(String.format(titleFormat, TextFormatUtils.obfuscatePhoneNumber(mPhoneNumber)));
        // Numeric mask sized to INPUT_CODES_COUNT, so the box takes four digits.
        CodeBoxMask mask = CodeBoxMaskHelper.createNumericMask(INPUT_CODES_COUNT);
        addCodeBoxFragment(INPUT_CODES_COUNT, null, true, mask, R.dimen.txt_l);
        addCallUsLink();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The listener is reattached on every resume because onPause sets it to null.
        mSmsCountDownTimer.setOnCountDownListener(this);
        // Starts the countdown only if it is neither running nor finished. A running timer keeps
        // going across pause and resume, and an expired one is not restarted.
        if (!mSmsCountDownTimer.isProcessing() && !mSmsCountDownTimer.isFinished()) {
            mSmsCountDownTimer.startTimer();
        }
        // The finish may have fired while paused, when no listener was set, so the expired UI is
        // reapplied here.
        if (mSmsCountDownTimer.isFinished()) {
            updateUiOnCountDownFinished();
        }
        // Only the first pending flag in this chain is replayed on each resume. For example, if
        // both the ok and wrong flags are set, only the ok view is shown and the wrong flag stays
        // set.
        if (mShowNoInternetConnection) {
            showNoInternetConnectionDialog(DIALOG_NO_INTERNET_ID);
            mShowNoInternetConnection = false;
        } else if (mShowOkOnCodeBox) {
            showOkOnCodeBox(mCode);
            mShowOkOnCodeBox = false;
        } else if (mShowWrongOnCodeBox) {
            showWrongOnCodeBox(mCode);
            mShowWrongOnCodeBox = false;
        } else if (mShowSmsWasResend) {
            showSmsWasResend();
        } else if (mShowSmsLimitExceeded) {
            showSmsLimitExceeded();
        } else if (mShowVerificationLimitExceeded) {
            showVerificationLimitExceeded();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ticks and finish events after this point reach no listener, so they cannot touch the
        // views of a paused fragment.
        mSmsCountDownTimer.setOnCountDownListener(null);
    }

    @OnClick(R.id.btn_resend)
    public void onResendClicked() {
        getPresenter().resendSms();
    }

    @OnClick(R.id.btn_login)
    public void onLoginClicked() {
        getPresenter().register();
    }

    @Override
    public void onDialogBtnClick(Integer dialogId, int whichButton) {
        // dialogId is a boxed Integer. A null value would throw when the switch unboxes it.
        if (dialogId != null) {
            switch (dialogId) {
                case DIALOG_TERMS_AND_CONDITIONS_ID:
                    switch (whichButton) {
                        // Button 1 records a decline and returns to the terms screen with the
                        // accepted code. Button 2 records a confirmation and lets the presenter
                        // choose the PIN step. Any other button does nothing.
                        case 1:
                            mTracker.trackTermsAndConditions(Tracker.TermsAndConditionsResult.DECLINED);
                            mNavigator.showRegistrationTerms(mCardId, mPhoneNumber, mCorrectSms);
                            break;
                        case 2:
                            mTracker.trackTermsAndConditions(Tracker.TermsAndConditionsResult.CONFIRMED);
                            getPresenter().showPinAction();
                            break;
                    }
                    break;
                // Any button on the resend-exceeded dialog leads back to the card id screen.
                // Dialog ids not listed here do nothing.
                case DIALOG_SMS_RESEND_EXCEEDED:
                    mNavigator.showCardId();
                    break;
            }
        }
    }

    @Override
    public void onCodeBoxFilled(CharSequence text) {
        // Hides the keyboard before validation starts, so the result is not hidden behind it.
        DisplayUtils.hideSoftKeyboardForView(getContext(), vLayoutCodeBox);
        getPresenter().validateSms(mCardId, text.toString());

    }

    @Override
    public void countDownTicked(String text) {
        vTextCountDown.setText(text);
    }

    @Override
    public void countDownFinished() {
        updateUiOnCountDownFinished();
    }

    private void updateUiOnCountDownFinished() {
        // Expired state: input is disabled, the countdown is replaced by the resend button, and
        // the resend error text is shown. showVerificationLimitExceeded reuses this same state.
        mCodeBoxFragment.setEnabled(false);
        vLayoutCountDown.setVisibility(View.GONE);
        vBtnResend.setVisibility(View.VISIBLE);
        vTextError.setVisibility(View.VISIBLE);
        vTextError.setText(R.string.reg_sms_resend_error);
    }

    @Override
    protected boolean validateCodeBox(CharSequence text) {
        return false;
    }

    @Override
    public void showRegistered() {
        // If the fragment is not resumed, the terms dialog is skipped and no pending flag is
        // recorded.
        if (isResumed()) {
            showTermsAndConditionsDialog(DIALOG_TERMS_AND_CONDITIONS_ID, true);
        }
    }

    @Override
    public void showPinCreation() {
        mNavigator.showPinCreation(mCardId);
    }

    @Override
    public void showPinCheck() {
        mNavigator.showPinCheckForLogin();
    }

    @Override
    public void showSmsWasResend() {
        // Undoes the expired state and restarts the countdown for the new SMS.
        if (isResumed()) {
            mShowSmsWasResend = false;
            mCodeBoxFragment.setEnabled(true);
            vTextError.setVisibility(View.INVISIBLE);
            vBtnResend.setVisibility(View.GONE);
            vLayoutCountDown.setVisibility(View.VISIBLE);
            mSmsCountDownTimer.startTimer();
        } else {
            mShowSmsWasResend = true;
        }

    }

    @Override
    public void showOkOnCodeBox(CharSequence code) {
        // Stops the countdown, hides the input and the resend controls, and shows the login button
        // with the code spread over four text views.
        if (isResumed()) {
            DisplayUtils.hideSoftKeyboardForView(getContext(), vLayoutCodeBox);
            mSmsCountDownTimer.cancelTimer();
            mCorrectSms = code.toString();
            vTextError.setVisibility(View.INVISIBLE);
            vLayoutInput.setVisibility(View.INVISIBLE);
            vLayoutCountDown.setVisibility(View.GONE);
            vBtnResend.setVisibility(View.GONE);
            vBtnLogin.setVisibility(View.VISIBLE);
            vLayoutCorrectSms.setVisibility(View.VISIBLE);
            // For example, the code "4821" puts "4" in the first view and "1" in the fourth.
            vTextCorrectSms1.setText(String.valueOf(code.charAt(0)));
            vTextCorrectSms2.setText(String.valueOf(code.charAt(1)));
            vTextCorrectSms3.setText(String.valueOf(code.charAt(2)));
            vTextCorrectSms4.setText(String.valueOf(code.charAt(3)));
        } else {
            mShowOkOnCodeBox = true;
            mCode = code;
        }
    }

    @Override
    public void showWrongOnCodeBox(CharSequence code) {
        // Shows the incorrect-code error but leaves the timer running and the code box enabled.
        if (isResumed()) {
            DisplayUtils.hideSoftKeyboardForView(getContext(), vLayoutCodeBox);
            vTextError.setVisibility(View.VISIBLE);
            vTextError.setText(R.string.reg_sms_incorrect_sms);
        } else {
            mShowWrongOnCodeBox = true;
            mCode = code;
        }
    }

    @Override
    public void showNoInternetConnection() {
        if (isResumed()) {
            showNoInternetConnectionDialog(DIALOG_NO_INTERNET_ID);
        } else {
            mShowNoInternetConnection = true;
        }
    }

    @Override
    protected void showEmptyOnCodeBox() {
        // vCheckImage is hidden while the box is empty and shown while a code is being checked.
        vCheckImage.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void showProgressOnCodeBox(CharSequence text) {
        vCheckImage.setVisibility(View.VISIBLE);
    }

    @Override
    public void showSmsLimitExceeded() {
        if (isResumed()) {
            mShowSmsLimitExceeded = false;
            // The dialog uses DIALOG_SMS_RESEND_EXCEEDED, so its button leads to the card id
            // screen in onDialogBtnClick.
            showErrorDialog(DIALOG_SMS_RESEND_EXCEEDED, R.drawable.ic_login_error,
                    getString(R.string.error_startup_user_blocked), getString(R.string.reg_sms_resend_exceeded),
                    R.string.reg_sms_resend_exceeded_ok);
        } else {
            mShowSmsLimitExceeded = true;
        }
    }

    @Override
    public void showVerificationLimitExceeded() {
        if (isResumed()) {
            mShowVerificationLimitExceeded = false;
            // Cancels the countdown first, so a later finish callback cannot reapply the same
            // state.
            mSmsCountDownTimer.cancelTimer();
            updateUiOnCountDownFinished();
            DisplayUtils.hideSoftKeyboardForView(getContext(), vLayoutCodeBox);
        } else {
            mShowVerificationLimitExceeded = true;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_registration_sms;
    }

    @Override
    protected void inject() {
        getFragmentComponent().inject(this);
    }

    @Override
    public void showProgress(String requestTag) {
        // requestTag is ignored. Progress and content simply swap visibility.
        mProgress.setVisibility(View.VISIBLE);
        mContent.setVisibility(View.GONE);
    }

    @Override
    public void hideProgress(String requestTag) {
        mProgress.setVisibility(View.GONE);
        mContent.setVisibility(View.VISIBLE);
    }

    @Override
    public void showError(String requestTag, AppException ex) {
        showError(ex);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(KEY_NO_INTERNET_CONNECTION, mShowNoInternetConnection);
        outState.putBoolean(KEY_SHOW_WRONG_ON_CODEBOX, mShowWrongOnCodeBox);
        // An accepted code is saved as a pending ok result. For example, after "4821" is accepted
        // and the screen rotates, KEY_CODE holds "4821" and onResume calls showOkOnCodeBox("4821")
        // again.
        outState.putBoolean(KEY_SHOW_OK_ON_CODEBOX, mShowOkOnCodeBox || mCorrectSms != null);
        outState.putBoolean(KEY_SHOW_SMS_LIMIT_EXCEEDED, mShowSmsLimitExceeded);
        outState.putBoolean(KEY_SHOW_VERIFICATION_LIMIT_EXCEEDED, mShowVerificationLimitExceeded);
        // An accepted code takes priority over a pending code.
        CharSequence code = mCorrectSms != null ? mCorrectSms : mCode;
        if (code != null) {
            outState.putString(KEY_CODE, code.toString());
        }
    }
}
