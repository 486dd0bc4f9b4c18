/*
 * Shows the user's card ID in an 18-box code box, checks input as it is typed, and sends the Next
 * press to CardIdPresenter together with whether terms were refused. The presenter answers through
 * the ICardIdView navigation and error callbacks. Each of these acts at once when the fragment is
 * resumed; otherwise it sets a pending field that onResume replays and onSaveInstanceState keeps
 * across recreation. Next is enabled only when mIsIdCorrect is set and, while the agreement layout
 * is visible, the agreement box is checked. Dialog buttons come back through onDialogBtnClick,
 * keyed by the DIALOG_ ids.
 */
package com.pelvezo.hccn.capp.ui.fragment;

import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelvezo.hccn.capp.R;
import com.pelvezo.hccn.capp.exception.AppException;
import com.pelvezo.hccn.capp.model.common.SmsCountDownTimer;
import com.pelvezo.hccn.capp.model.login.StartStatus;
import com.pelvezo.hccn.capp.presenter.CardIdPresenter;
import com.pelvezo.hccn.capp.ui.fragment.dialog.LoggedOnAnotherDeviceDialog;
import com.pelvezo.hccn.capp.ui.fragment.dialog.listener.OnDialogButtonClickListener;
import com.pelvezo.hccn.capp.ui.interfaces.ICardIdView;
import com.pelvezo.hccn.capp.ui.navigation.Navigator;
import com.pelvezo.hccn.capp.ui.view.codebox.CodeBoxMask;
import com.pelvezo.hccn.capp.ui.view.codebox.CodeBoxMaskHelper;
import com.pelvezo.hccn.capp.util.CappUtils;
import com.pelvezo.hccn.capp.util.DisplayUtils;
import com.pelvezo.hccn.capp.util.TextFormatUtils;

import java.util.Date;

import javax.inject.Inject;

public class CardIdFragment extends BaseRegistrationFragment<CardIdPresenter> implements ICardIdView, OnDialogButtonClickListener {

    /**
     * Argument keys, read on every call to onCreate.
     */
    public static final String ARG_TERMS_AND_CONDITIONS_REFUSED = "TERMS_AND_CONDITIONS_REFUSED";
    public static final String ARG_LOGGED_ON_ANOTHER_DEVICE_TIME = "LOGGED_ON_ANOTHER_DEVICE_TIME";

    /**
     * Saved-state keys, written in onSaveInstanceState and read back in onCreate, so callbacks
     * that came in while paused still run after recreation.
     */
    public static final String KEY_PHONE_NUMBER_FOR_RESUME = "PHONE_NUMBER_FOR_RESUME";
    public static final String KEY_CARD_ID_FOR_RESUME = "CARD_ID_FOR_RESUME";
    public static final String KEY_VIEW_INITIALIZED = "VIEW_INITIALIZED";
    public static final String KEY_CLIENT_ID_MODIFIED = "CLIENT_ID_MODIFIED";
    public static final String KEY_SHOW_PIN_CHECK_FOR_LOGIN = "SHOW_PIN_CHECK_FOR_LOGIN";
    public static final String KEY_SHOW_REGISTRATION_SMS = "SHOW_REGISTRATION_SMS";
    public static final String KEY_SHOW_SMS_LIMIT_EXCEEDED = "SHOW_SMS_LIMIT_EXCEEDED";
    public static final String KEY_SHOW_VALIDATE_ID_ERROR = "SHOW_VALIDATE_ID_ERROR";
    public static final String KEY_SHOW_USER_NOT_FOUND = "SHOW_USER_NOT_FOUND";
    public static final String KEY_START_STATUS = "START_STATUS";

    /**
     * Number of boxes. showCardId treats the box as filled only when its text has exactly this
     * many characters.
     */
    private static final int INPUT_CODES_COUNT = 18;

    /**
     * Ids given to the dialogs and matched in onDialogBtnClick. DIALOG_SMS_RESEND_EXCEEDED,
     * DIALOG_NO_INTERNET_ID and DIALOG_START_ERROR_ID have no case there, so their buttons do
     * nothing in this class.
     */
    private static final int DIALOG_TC_ID = 1;
    private static final int DIALOG_USER_BLOCKED_ID = 2;
    private static final int DIALOG_SMS_RESEND_EXCEEDED = 3;
    private static final int DIALOG_NO_INTERNET_ID = 4;
    private static final int DIALOG_START_ERROR_ID = 5;
    private static final int DIALOG_USER_NOT_FOUND_ID = 6;
    private static final int DIALOG_LOGGED_ELSEWHERE_ID = 7;

    public static CardIdFragment newInstance() {
        return newInstance(false);
    }

    /**
     * When the flag is true, showCardId adds the agreement checkbox, and the code box is created
     * with false as the third argument of addCodeBoxFragment.
     */
    public static CardIdFragment newInstance(boolean termsAndConditionsRefused) {
        CardIdFragment fragment = new CardIdFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_TERMS_AND_CONDITIONS_REFUSED, termsAndConditionsRefused);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Goes through the boolean overload so the arguments Bundle already exists, then adds the
     * date. A non-null date makes onViewCreated open LoggedOnAnotherDeviceDialog the first time
     * the view is set up.
     */
    public static CardIdFragment newInstance(Date userLastLoggedDate) {
        CardIdFragment cardIdFragment = newInstance(false);
        Bundle args = cardIdFragment.getArguments();
        args.putSerializable(ARG_LOGGED_ON_ANOTHER_DEVICE_TIME, userLastLoggedDate);
        return cardIdFragment;
    }

    @BindView(R.id.layout_agreement_check)
    ViewGroup vLayoutAgreement;

    @BindView(R.id.txt_user_agreement)
    TextView vTxtUserAgreement;

    @BindView(R.id.txt_error)
    TextView vTxtError;

    @BindView(R.id.btn_next)
    Button vBtnNext;

    @BindView(R.id.chk_agree)
    CheckBox vCheckAgree;

    @BindView(R.id.progress)
    View mProgress;

    @BindView(R.id.content)
    View mContent;

    @Inject
    Navigator mNavigator;

    @Inject
    SmsCountDownTimer mSmsCountDownTimer;

    private boolean mIsTermsAndConditionsRefused;
    /**
     * Holds the ID loaded from the presenter, or the text last accepted by showOkOnCodeBox. It is
     * sent to continueLoginProcess and acceptTermsAndConditions.
     */
    private String mCardId;
    /**
     * Becomes true on the first edit. While it is false and mCardId is not empty, that first edit
     * clears the loaded ID instead of marking it wrong.
     */
    private boolean mCardIdModified;
    /**
     * Set by showCodeboxAsCorrect and cleared by showProgressOnCodeBox. It is the first condition
     * updateNextBtnState checks.
     */
    private boolean mIsIdCorrect;
    /**
     * Pending actions from callbacks that came in while not resumed. onResume replays at most one
     * of them per call, in its else-if order.
     */
    private boolean mShowPinCheckForLogin;
    private boolean mShowRegistrationSms;
    private boolean mShowSmsLimitExceeded;
    private boolean mShowValidateIdError;
    private boolean mShowUserNotFound;
    private String mPhoneNumberForResume;
    private String mCardIdForResume;
    private Handler mHandler;
    private Date mLoggedOnAnotherDeviceTime;
    /**
     * A pending start error; null means there is none.
     */
    private StartStatus mStartStatus;
    private boolean mIsViewInitialized;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_card_id;
    }

    @Override
    protected void inject() {
        getFragmentComponent().inject(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are read on every creation. Saved state then overrides only the fields it
        // carries.
        if (getArguments() != null) {
            mIsTermsAndConditionsRefused = getArguments().getBoolean(ARG_TERMS_AND_CONDITIONS_REFUSED);
            mLoggedOnAnotherDeviceTime = (Date) getArguments().getSerializable(ARG_LOGGED_ON_ANOTHER_DEVICE_TIME);
        }

        if (savedInstanceState != null) {
            // Booleans missing from the saved state default to false.
            mCardIdModified = savedInstanceState.getBoolean(KEY_CLIENT_ID_MODIFIED, false);
            mIsViewInitialized = savedInstanceState.getBoolean(KEY_VIEW_INITIALIZED, false);
            mShowPinCheckForLogin = savedInstanceState.getBoolean(KEY_SHOW_PIN_CHECK_FOR_LOGIN);
            mShowRegistrationSms = savedInstanceState.getBoolean(KEY_SHOW_REGISTRATION_SMS);
            mShowSmsLimitExceeded = savedInstanceState.getBoolean(KEY_SHOW_SMS_LIMIT_EXCEEDED);
            mShowValidateIdError = savedInstanceState.getBoolean(KEY_SHOW_VALIDATE_ID_ERROR);
            mShowUserNotFound = savedInstanceState.getBoolean(KEY_SHOW_USER_NOT_FOUND);
            mCardIdForResume = savedInstanceState.getString(KEY_CARD_ID_FOR_RESUME);
            mPhoneNumberForResume = savedInstanceState.getString(KEY_PHONE_NUMBER_FOR_RESUME);
            mStartStatus = (StartStatus) savedInstanceState.getSerializable(KEY_START_STATUS);
        }
        // The Handler is created here so that showCardId can post to it and onDestroyView can
        // clear it.
        mHandler = new Handler();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This flag is saved and restored, so the logged-elsewhere dialog happens once per
        // fragment. The ID is loaded again after recreation, since it is not kept in the state.
        if (!mIsViewInitialized) {
            getPresenter().loadCardId();
            if (mLoggedOnAnotherDeviceTime != null) {
                LoggedOnAnotherDeviceDialog dialog = LoggedOnAnotherDeviceDialog.newInstance(DIALOG_LOGGED_ELSEWHERE_ID, mLoggedOnAnotherDeviceTime);
                showDialog(dialog, DIALOG_LOGGED_ELSEWHERE_ID);
            }
            mIsViewInitialized = true;
        } else if (savedInstanceState != null) {
            getPresenter().loadCardId();
        }
    }

    @Override
    public void onDestroyView() {
        // The code box check posted by showCardId must not run on a destroyed view.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the first pending action in this chain runs per resume. The first three are cleared
        // here; the last three are cleared only by their show methods, and only when those find
        // the fragment resumed.
        if (mShowPinCheckForLogin) {
            mNavigator.showPinCheckForLogin();
            mShowPinCheckForLogin = false;
        } else if (mShowRegistrationSms) {
            mNavigator.showRegistrationSms(mCardIdForResume, mPhoneNumberForResume);
            mShowRegistrationSms = false;
        } else if (mStartStatus != null) {
            showStartError(mStartStatus);
            mStartStatus = null;
        } else if (mShowSmsLimitExceeded) {
            showSmsLimitExceeded();
        } else if (mShowValidateIdError) {
            showValidateIdError();
        } else if (mShowUserNotFound) {
            showUserNotFound();
        }
    }

    @Override
    public void showCardId(String cardId) {
        // The raw ID is kept for the Next button. The box itself receives the text returned by
        // TextFormatUtils.
        mCardId = cardId;
        // Prepare Codebox and mask.
        String obfuscatedCardId = TextFormatUtils.obfuscateClientId(cardId);

        // One mask value for each of the 18 boxes; the last value differs from the rest.
        CodeBoxMask mask = CodeBoxMaskHelper
                .createCustomMask(INPUT_CODES_COUNT, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 1);
        addCodeBoxFragment(INPUT_CODES_COUNT, obfuscatedCardId, !mIsTermsAndConditionsRefused, mask, null);

        // Verify code box input
        mHandler.post(() -> {
            // Runs on a later pass of the main loop, not inside this call. Only text of exactly 18
            // characters marks the box correct, so a shorter loaded ID leaves Next disabled.
            String codeBoxText = mCodeBoxFragment.getText();
            if (!TextUtils.isEmpty(codeBoxText) && codeBoxText.length() == INPUT_CODES_COUNT) {
                showCodeboxAsCorrect();
            }
        });

        // Show user agreement check box if terms and conditions were refused
        if (mIsTermsAndConditionsRefused) {
            // Called after the checkbox is shown, so updateNextBtnState also takes the unchecked
            // agreement into account.
            addTermsAndConditionsCheckbox();
            updateNextBtnState();
        }
        addCallUsLink();
    }

    @Override
    public void showPinCheckForLogin() {
        // While the fragment is not resumed, the navigation waits in a saved flag until onResume.
        if (isResumed()) {
            mNavigator.showPinCheckForLogin();
        } else {
            mShowPinCheckForLogin = true;
        }
    }

    @Override
    public void showRegistrationSms(String cardId, String phoneNumber) {
        if (isResumed()) {
            mNavigator.showRegistrationSms(cardId, phoneNumber);
        } else {
            // Both values are stored because onResume needs them to navigate later.
            mShowRegistrationSms = true;
            mCardIdForResume = cardId;
            mPhoneNumberForResume = phoneNumber;
        }
    }

    @Override
    public void showSmsLimitExceeded() {
        if (isResumed()) {
            // The flag is cleared before the dialog opens, so a later onResume does not show it
            // again.
            mShowSmsLimitExceeded = false;
            showErrorDialog(DIALOG_SMS_RESEND_EXCEEDED,
                    R.drawable.ic_login_error,
                    getString(R.string.error_startup_user_blocked),
                    getString(R.string.reg_sms_resend_exceeded),
                    R.string.reg_sms_resend_exceeded_ok);
        } else {
            mShowSmsLimitExceeded = true;
        }
    }

    @Override
    public void showValidateIdError() {
        if (isResumed()) {
            mShowValidateIdError = false;
            vTxtError.setVisibility(View.VISIBLE);
            vTxtError.setText(getString(R.string.reg_id_id_error));
            // Next stays disabled until a later code box callback re-enables it through
            // showCodeboxAsCorrect.
            vBtnNext.setEnabled(false);
            DisplayUtils.hideKeyboard(getContext());
        } else {
            mShowValidateIdError = true;
        }
    }

    @Override
    public void showUserNotFound() {
        if (isResumed()) {
            mShowUserNotFound = false;
            vBtnNext.setEnabled(false);
            showCallErrorDialog(DIALOG_USER_NOT_FOUND_ID,
                    R.drawable.ic_login_error,
                    getString(R.string.reg_id_id_not_found_title),
                    getString(R.string.reg_id_id_not_found_subtitle),
                    "000-000-0000");
        } else {
            mShowUserNotFound = true;
        }
    }

    @Override
    public void showStartError(StartStatus startStatus) {
        if (isResumed()) {
            // Only three statuses have cases. Any other value shows nothing here and is not
            // stored.
            switch (startStatus) {
                case ERROR_NO_CONNECTION:
                    showNoInternetConnectionDialog(DIALOG_NO_INTERNET_ID);
                    break;
                case ERROR_USER_BLOCKED:
                    showCallErrorDialog(DIALOG_USER_BLOCKED_ID,
                            R.drawable.ic_login_error,
                            getString(R.string.error_startup_user_blocked),
                            getString(R.string.reg_id_call_us_at),
                            "000-000-0000");
                    break;
                case ERROR_GENERIC:
                    showOkDialog(DIALOG_START_ERROR_ID,
                            R.drawable.ic_login_error,
                            getString(R.string.error_startup_user_blocked));
                    break;
            }
        } else {
            // Only the latest status is kept. onResume shows it and resets the field to null.
            mStartStatus = startStatus;
        }
    }

    @Override
    public void showError(String tag, AppException ex) {
        // The tag is ignored, and the exception goes to the base showError.
        showError(ex);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // mCardId and mIsIdCorrect are not saved. The ID returns through loadCardId in
        // onViewCreated.
        outState.putBoolean(KEY_CLIENT_ID_MODIFIED, mCardIdModified);
        outState.putBoolean(KEY_VIEW_INITIALIZED, mIsViewInitialized);
        outState.putBoolean(KEY_SHOW_PIN_CHECK_FOR_LOGIN, mShowPinCheckForLogin);
        outState.putBoolean(KEY_SHOW_REGISTRATION_SMS, mShowRegistrationSms);
        outState.putBoolean(KEY_SHOW_SMS_LIMIT_EXCEEDED, mShowSmsLimitExceeded);
        outState.putBoolean(KEY_SHOW_VALIDATE_ID_ERROR, mShowValidateIdError);
        outState.putBoolean(KEY_SHOW_USER_NOT_FOUND, mShowUserNotFound);
        outState.putString(KEY_CARD_ID_FOR_RESUME, mCardIdForResume);
        outState.putString(KEY_PHONE_NUMBER_FOR_RESUME, mPhoneNumberForResume);
        outState.putSerializable(KEY_START_STATUS, mStartStatus);
    }

    @OnClick(R.id.btn_next)
    public void onNextBtnClicked() {
        // Cancel SMS code countdown timer, if any.
        mSmsCountDownTimer.cancelTimer();
        // mCardId is either the loaded ID or the text last accepted by showOkOnCodeBox.
        getPresenter().continueLoginProcess(mCardId, mIsTermsAndConditionsRefused);
    }

    @Override
    protected boolean validateCodeBox(CharSequence s) {
        // Checks only the newest character and expects a non-empty sequence. For example, "12X"
        // passes and "12a" fails; earlier characters are not checked again.
        char lastChar = s.charAt(s.length() - 1);
        return (lastChar == 'X') || Character.isDigit(lastChar);
    }

    @Override
    protected void showOkOnCodeBox(CharSequence s) {
        // Typed text replaces the loaded ID, so Next sends what the user entered.
        mCardId = s.toString();
        showCodeboxAsCorrect();
    }

    @Override
    protected void showWrongOnCodeBox(CharSequence s) {
        // The same incorrect icon that showProgressOnCodeBox uses, plus an error text, and Next is
        // disabled.
        vCheckImage.setVisibility(View.VISIBLE);
        vCheckImage.setImageResource(R.drawable.ic_id_incorrect);
        vTextError.setVisibility(View.VISIBLE);
        vTextError.setText(getString(R.string.reg_id_incorrect_id));
        vBtnNext.setEnabled(false);
    }

    @Override
    protected void showEmptyOnCodeBox() {
        vCheckImage.setVisibility(View.INVISIBLE);
        vTextError.setVisibility(View.INVISIBLE);
        // Brings back underlines that showCodeboxAsCorrect hid, once the box is empty again.
        if (mCodeBoxFragment.areUnderlinesHidden()) {
            mCodeBoxFragment.updateUnderlinesVisibility(false);
        }
    }

    @Override
    protected void showProgressOnCodeBox(CharSequence s) {
        // Any edit drops correctness and disables Next until the box reports a valid ID again.
        mIsIdCorrect = false;
        updateNextBtnState();
        if (mCodeBoxFragment.areUnderlinesHidden()) {
            mCodeBoxFragment.updateUnderlinesVisibility(false);
        }
        // On the first edit of a loaded ID, the whole prefilled value is cleared so a fresh one
        // can be typed. Later edits show the incorrect icon instead.
        if (isLoadedIdUnedited()) {
            vCheckImage.setVisibility(View.INVISIBLE);
            mCodeBoxFragment.clearText();
        } else {
            vCheckImage.setVisibility(View.VISIBLE);
            vCheckImage.setImageResource(R.drawable.ic_id_incorrect);
        }
        // Set after the check above, so that the clearing happens only once.
        mCardIdModified = true;
        vTextError.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onDialogBtnClick(Integer dialogId, int button) {
        switch (dialogId) {
            case DIALOG_TC_ID:
                // Button 2 accepts the terms for the current mCardId. Any other button unchecks
                // the box; if it was checked, its listener then re-evaluates Next.
                if (button == 2) {
                    getPresenter().acceptTermsAndConditions(mCardId);
                } else {
                    // User disagrees with terms and conditions, uncheck checkbox
                    vCheckAgree.setChecked(false);
                }
                break;
            case DIALOG_USER_BLOCKED_ID:
                CappUtils.callDefaultClientService(getContext());
                // Reset state after calling client service
                mCodeBoxFragment.clearText();
                vBtnNext.setEnabled(false);
                break;
            case DIALOG_USER_NOT_FOUND_ID:
                CappUtils.callDefaultClientService(getContext());
                break;
            case DIALOG_LOGGED_ELSEWHERE_ID:
                // Only button 1 calls client service; other buttons do nothing here.
                if (button == 1) {
                    CappUtils.callDefaultClientService(getContext());
                }
                break;
        }
    }

    @Override
    public void showProgress(String tag) {
        // The tag is ignored, and the progress and content views swap visibility.
        mProgress.setVisibility(View.VISIBLE);
        mContent.setVisibility(View.GONE);
    }

    @Override
    public void hideProgress(String tag) {
        mProgress.setVisibility(View.GONE);
        mContent.setVisibility(View.VISIBLE);
    }

    private boolean isLoadedIdUnedited() {
        // True only before any edit and when an ID has been loaded. For example, it is false when
        // loadCardId produced an empty string.
        return !mCardIdModified && !TextUtils.isEmpty(mCardId);
    }

    private void addTermsAndConditionsCheckbox() {
        // vTextError is reused to ask the user to read the agreement.
        vTextError.setVisibility(View.VISIBLE);
        vTextError.setText(R.string.reg_id_read_agreement);
        vLayoutAgreement.setVisibility(View.VISIBLE);
        vCheckAgree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                updateNextBtnState();
            }
        });
        // The OR keeps the existing paint flags and adds underlining.
        vTxtUserAgreement.setPaintFlags(vTxtUserAgreement.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        vTxtUserAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Its button comes back to onDialogBtnClick under DIALOG_TC_ID.
                showTermsAndConditionsDialog(DIALOG_TC_ID, true);
            }
        });
    }

    private void showCodeboxAsCorrect() {
        mIsIdCorrect = true;
        vCheckImage.setVisibility(View.VISIBLE);
        vCheckImage.setImageResource(R.drawable.ic_id_correct);
        updateNextBtnState();
        // Underlines are hidden once the ID is correct; showEmptyOnCodeBox and
        // showProgressOnCodeBox restore them.
        mCodeBoxFragment.updateUnderlinesVisibility(true);
    }

    private void updateNextBtnState() {
        boolean btnEnabled = mIsIdCorrect;
        // The agreement counts only while its layout is visible. For example, a correct ID with
        // the box unchecked gives a disabled Next.
        if (vLayoutAgreement.getVisibility() == View.VISIBLE) {
            btnEnabled = btnEnabled && vCheckAgree.isChecked();
        }
        vBtnNext.setEnabled(btnEnabled);
        if (btnEnabled) {
            // Focus moves to Next only when it becomes enabled.
            vBtnNext.requestFocus();
        }
    }
}
