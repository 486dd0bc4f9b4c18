/*
 * Runs the SMS step of contract confirmation: it sends a code to the user and takes the four-digit
 * reply in a child code box. Once the view exists, the presenter loads the service phone and the
 * contract detail. The detail callback sends the first SMS, and the presenter later reports
 * whether the code was sent, verified, rejected or over a limit. A shared count-down timer gates
 * input: typed codes are acted on only while it runs, and when it ends a resend button takes the
 * count-down's place. Results that arrive while the dialog is not resumed are kept in flags, saved
 * across recreation and replayed in onResume.
 */
package com.pelvezo.hccn.capp.ui.fragment.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatDialog;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelvezo.hccn.capp.R;
import com.pelvezo.hccn.capp.exception.AppException;
import com.pelvezo.hccn.capp.model.common.SmsCountDownTimer;
import com.pelvezo.hccn.capp.model.contract.entity.ContractConfirmationDetail;
import com.pelvezo.hccn.capp.presenter.CCSmsDialogPresenter;
import com.pelvezo.hccn.capp.ui.fragment.dialog.listener.OnDialogButtonClickListener;
import com.pelvezo.hccn.capp.ui.fragment.listener.CodeBoxChangeListener;
import com.pelvezo.hccn.capp.ui.interfaces.ICCSmsDialog;
import com.pelvezo.hccn.capp.ui.navigation.Navigator;
import com.pelvezo.hccn.capp.ui.view.codebox.CodeBoxFragment;
import com.pelvezo.hccn.capp.ui.view.codebox.CodeBoxMask;
import com.pelvezo.hccn.capp.ui.view.codebox.CodeBoxMaskHelper;
import com.pelvezo.hccn.capp.util.CappUtils;
import com.pelvezo.hccn.capp.util.DisplayUtils;
import com.pelvezo.hccn.capp.util.TextFormatUtils;

import javax.inject.Inject;

public class CCSmsDialog extends ContractConfirmationDialog<CCSmsDialogPresenter> implements CodeBoxChangeListener,
        SmsCountDownTimer.OnCountDownListener, OnDialogButtonClickListener, ICCSmsDialog {

    /**
     * Bundle keys for the pending-result flags and the deferred phone number. onSaveInstanceState
     * writes them and onCreate reads them back.
     */
    private static final String KEY_SHOW_OK_ON_CODEBOX = "SHOW_OK_ON_CODEBOX";
    private static final String KEY_SHOW_WRONG_ON_CODEBOX = "SHOW_WRONG_ON_CODEBOX";
    private static final String KEY_SHOW_SMS_LIMIT_EXCEEDED = "SHOW_SMS_LIMIT_EXCEEDED";
    private static final String KEY_SHOW_CONFIRMATION_LIMIT_EXCEEDED = "SHOW_CONFIRMATION_LIMIT_EXCEEDED";
    private static final String KEY_SHOW_SMS_SENT = "SHOW_SMS_SENT";
    private static final String KEY_PHONE_NUMBER = "PHONE_NUMBER";

    /**
     * Ids passed to the OK and no-internet dialogs and routed back through onDialogBtnClick.
     */
    private static final int DIALOG_SMS_RESEND_EXCEEDED = 1;
    private static final int DIALOG_NO_INTERNET_CONNECTION = 2;
    /**
     * Number of code digits; it sizes both the numeric mask and the code box, so the two always
     * agree.
     */
    private static final int INPUT_CODES_COUNT = 4;

    @BindView(R.id.txt_contract_no)
    TextView vTxtContractNo;
    @BindView(R.id.txt_cash)
    TextView vTxtCash;
    @BindView(R.id.layout_codebox)
    ViewGroup vLayoutCodeBox;
    @BindView(R.id.txt_info)
    TextView vTextInfo;
    @BindView(R.id.txt_error)
    TextView vTextError;
    @BindView(R.id.img_check)
    ImageView vCheckImage;
    @BindView(R.id.btn_confirm)
    Button vConfirmBtn;
    @BindView(R.id.layout_countdown)
    RelativeLayout vLayoutCountDown;
    @BindView(R.id.txt_count_down)
    TextView vTextCountDown;
    @BindView(R.id.btn_resend)
    Button vBtnResend;
    @BindView(R.id.layout_call_us)
    ViewGroup vLayoutCallUs;
    @BindView(R.id.txt_call_us)
    TextView vTextCallUs;
    @BindView(R.id.progress)
    View mProgress;
    @BindView(R.id.content)
    View mContent;

    /**
     * This timer's isProcessing state decides whether typed or filled codes are acted on, and it
     * drives the count-down text through the listener callbacks.
     */
    @Inject
    SmsCountDownTimer mSmsCountDownTimer;
    @Inject
    Navigator mNavigator;

    private CodeBoxFragment mCodeBoxFragment;
    /**
     * Set once the first SMS request is made, so a repeated contract-detail callback does not send
     * another code. It is not written to the saved bundle.
     */
    private boolean isSmsAlreadySent;
    /**
     * Each pending flag is set when its result arrives while the dialog is not resumed, and
     * cleared when that result is actually shown.
     */
    private boolean mShowOkOnCodeBox;
    private boolean mShowWrongOnCodeBox;
    private boolean mShowSmsLimitExceeded;
    private boolean mShowConfirmationLimitExceeded;
    private boolean mShowSmsSent;
    @Nullable
    private String mPhoneNumber;

    /**
     * A null id leaves KEY_DIALOG_ID out of the arguments instead of storing a default value.
     */
    public static CCSmsDialog newInstance(@Nullable Integer dialogId) {
        final CCSmsDialog dialog = new CCSmsDialog();
        final Bundle args = new Bundle();
        if (dialogId != null) {
            args.putInt("KEY_DIALOG_ID", dialogId);
        }
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle must run before the dialog is created in onCreateDialog, so the title is
        // removed here.
        setStyle(STYLE_NO_TITLE, 0);
        // Restores the pending flags after recreation. The phone key is written only when it is
        // non-null, hence the containsKey check.
        if (savedInstanceState != null) {
            mShowSmsLimitExceeded = savedInstanceState.getBoolean(KEY_SHOW_SMS_LIMIT_EXCEEDED);
            mShowConfirmationLimitExceeded = savedInstanceState.getBoolean(KEY_SHOW_CONFIRMATION_LIMIT_EXCEEDED);
            mShowWrongOnCodeBox = savedInstanceState.getBoolean(KEY_SHOW_WRONG_ON_CODEBOX);
            mShowOkOnCodeBox = savedInstanceState.getBoolean(KEY_SHOW_OK_ON_CODEBOX);
            mShowSmsSent = savedInstanceState.getBoolean(KEY_SHOW_SMS_SENT);
            if (savedInstanceState.containsKey(KEY_PHONE_NUMBER)) {
                mPhoneNumber = savedInstanceState.getString(KEY_PHONE_NUMBER);
            }
        }
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        // Back is intercepted so the count-down is cancelled before the host activity handles the
        // back press.
        return new AppCompatDialog(getContext(), getTheme()) {
            @Override
            public void onBackPressed() {
                mSmsCountDownTimer.cancelTimer();
                backPressed();
            }
        };
    }

    @Override
    public void onResume() {
        super.onResume();
        onResumeDialogWidth(vContainer);
        // Reattaches this dialog as the timer listener; onPause removes it, so ticks reach only a
        // resumed view.
        mSmsCountDownTimer.setOnCountDownListener(this);
        // The timer is started only when it is neither running nor finished, so a running
        // count-down is not reset here.
        if (!mSmsCountDownTimer.isProcessing() && !mSmsCountDownTimer.isFinished()) {
            mSmsCountDownTimer.startTimer();
        }
        // The timer may have finished while no listener was attached, so the expired UI is applied
        // here instead.
        if (mSmsCountDownTimer.isFinished()) {
            updateUiOnCountDownFinished();
        }
        // replay the UI state that arrived while the dialog was not resumed
        if (mShowSmsLimitExceeded) {
            // At most one flag is replayed per resume, in this priority order; any others stay
            // set.
            showSmsLimitExceeded();
        } else if (mShowConfirmationLimitExceeded) {
            showConfirmationLimitExceeded();
        } else if (mShowOkOnCodeBox) {
            showOkOnCodeBox();
        } else if (mShowWrongOnCodeBox) {
            showWrongOnCodeBox();
        } else if (mShowSmsSent) {
            showSmsSent(mPhoneNumber);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Detached so timer callbacks do not touch the views while the dialog is paused.
        mSmsCountDownTimer.setOnCountDownListener(null);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(KEY_SHOW_SMS_LIMIT_EXCEEDED, mShowSmsLimitExceeded);
        outState.putBoolean(KEY_SHOW_CONFIRMATION_LIMIT_EXCEEDED, mShowConfirmationLimitExceeded);
        outState.putBoolean(KEY_SHOW_WRONG_ON_CODEBOX, mShowWrongOnCodeBox);
        outState.putBoolean(KEY_SHOW_OK_ON_CODEBOX, mShowOkOnCodeBox);
        outState.putBoolean(KEY_SHOW_SMS_SENT, mShowSmsSent);
        // Written only when present, to match the containsKey check in onCreate.
        if (mPhoneNumber != null) {
            outState.putString(KEY_PHONE_NUMBER, mPhoneNumber);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The code box is added, or reused if one already exists, before the presenter loads run.
        final CodeBoxMask mask = CodeBoxMaskHelper.createNumericMask(INPUT_CODES_COUNT);
        addCodeBoxFragment(INPUT_CODES_COUNT, null, true, mask, R.dimen.txt_l);

        // Both loads report back through showClientServicePhone and
        // showContractConfirmationDetail; the second of these sends the first SMS.
        getPresenter().loadClientServicePhone();
        getPresenter().loadContractDetail();
    }

    @Override
    public void showContractConfirmationDetail(ContractConfirmationDetail ccDetail) {
        vTxtContractNo.setText(ccDetail.getContractNo());
        // Set with a SPANNABLE buffer type, so spans in the cash string are kept.
        vTxtCash.setText(createCashString(ccDetail.getLoanAmount()), TextView.BufferType.SPANNABLE);
        // The first SMS is sent only while online. When offline, the no-internet dialog is shown
        // and the flag stays false, so a later detail callback tries again.
        if (!isSmsAlreadySent) {
            if (CappUtils.isNetworkAvailable()) {
                getPresenter().sendSmsCode();
                isSmsAlreadySent = true;
            } else {
                showNoInternetConnectionDialog(DIALOG_NO_INTERNET_CONNECTION);
            }
        }
    }

    @Override
    public void showClientServicePhone(final String clientServicePhone) {
        vTextCallUs.setText(clientServicePhone);
        vLayoutCallUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_DIAL opens the dialer with the number filled in; it does not place the
                // call.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + clientServicePhone));
                startActivity(intent);
            }
        });
    }

    @Override
    public void showSmsSent(String phoneNumber) {
        // When not resumed, the number and flag are stored, and onResume calls back into this
        // method with them.
        if (isResumed()) {
            mShowSmsSent = false;
            SpannableString text = createSpannableInfo(phoneNumber);
            vTextInfo.setText(text);
            vTextError.setVisibility(View.GONE);
            vBtnResend.setVisibility(View.GONE);
            vLayoutCountDown.setVisibility(View.VISIBLE);
            // Re-enables code entry and restarts the count-down for the newly sent code.
            mCodeBoxFragment.setEnabled(true);
            mSmsCountDownTimer.startTimer();
        } else {
            mShowSmsSent = true;
            mPhoneNumber = phoneNumber;
        }
    }

    @Override
    public void showSmsVerified() {
        showOkOnCodeBox();
    }

    @Override
    public void showSmsNotVerified() {
        showWrongOnCodeBox();
    }

    @Override
    public void showSmsLimitExceeded() {
        if (isResumed()) {
            mShowSmsLimitExceeded = false;
            // The OK button of this dialog comes back through onDialogBtnClick, which leaves this
            // step via backPressed.
            showOkDialog(DIALOG_SMS_RESEND_EXCEEDED, R.drawable.ic_login_error,
                    getString(R.string.reg_sms_resend_cc_exceeded));
        } else {
            mShowSmsLimitExceeded = true;
        }
    }

    @Override
    public void showConfirmationLimitExceeded() {
        if (isResumed()) {
            mShowConfirmationLimitExceeded = false;
            // Stops the count-down and shows the same state as an expired timer, then hides the
            // keyboard.
            mSmsCountDownTimer.cancelTimer();
            updateUiOnCountDownFinished();
            DisplayUtils.hideSoftKeyboardForView(getContext(), vLayoutCodeBox);
        } else {
            mShowConfirmationLimitExceeded = true;
        }
    }

    @OnClick(R.id.btn_resend)
    public void onResendClicked() {
        getPresenter().sendSmsCode();
    }

    @OnClick(R.id.btn_confirm)
    public void onConfirmBtnClicked() {
        // The timer is cancelled and the dialog dismissed before onConfirmClick passes control on.
        mSmsCountDownTimer.cancelTimer();
        getDialog().dismiss();
        onConfirmClick();
    }

    @Override
    protected void inject() {
        getDialogComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_cc_sms;
    }

    @Override
    public void countDownTicked(String remainingTime) {
        vTextCountDown.setText(remainingTime);
    }

    @Override
    public void countDownFinished() {
        updateUiOnCountDownFinished();
    }

    /**
     * Expired state: the count-down and confirm button are hidden, and the resend button and
     * resend message are shown.
     */
    private void updateUiOnCountDownFinished() {
        vLayoutCountDown.setVisibility(View.GONE);
        vBtnResend.setVisibility(View.VISIBLE);
        vConfirmBtn.setVisibility(View.GONE);
        vTextError.setVisibility(View.VISIBLE);
        vTextError.setText(R.string.reg_sms_resend_error);
    }

    /**
     * The span offset is taken from the raw format string, so it covers the phone only if the text
     * before %1$s keeps its length when formatted. For example, if the placeholder starts at index
     * 10 and the formatted phone is 9 characters long, the span runs from 10 to 19.
     */
    private SpannableString createSpannableInfo(String phoneNumber) {
        final String titleFormat = getResources().getString(R.string.reg_sms_title);
        final String phone = TextFormatUtils.obfuscatePhoneNumber(phoneNumber);
        final int startIndex = titleFormat.indexOf("%1$s");
        final int endIndex = startIndex + phone.length();
        SpannableString text = new SpannableString(String.format(titleFormat, phone));
        text.setSpan(new TextAppearanceSpan(getContext(), R.style.AppTheme_Text_XSmall_Turquoise), startIndex, endIndex,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }

    /**
     * The new instance is added under its tag only when the child manager has none. After
     * recreation the restored fragment is reused and the new one is discarded, so the listener is
     * set on whichever fragment is live.
     */
    private void addCodeBoxFragment(int codeCount, String defaultText, boolean enabled,
                                    CodeBoxMask mask, Integer textSize) {
        mCodeBoxFragment = CodeBoxFragment.newInstance(codeCount, defaultText, enabled, mask, textSize,
                R.color.reg_codebox_text, R.color.reg_codebox_underline, R.color.reg_codebox_focused_underline);
        Fragment f = getChildFragmentManager().findFragmentByTag(mCodeBoxFragment.getFragmentTag());
        if (f == null) {
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.add(R.id.layout_codebox, mCodeBoxFragment, mCodeBoxFragment.getFragmentTag());
            ft.commit();
        } else {
            mCodeBoxFragment = (CodeBoxFragment) f;
        }
        mCodeBoxFragment.setCodeBoxChangeListener(this);
    }

    @Override
    public void onCodeBoxFilled(CharSequence s) {
        DisplayUtils.hideSoftKeyboardForView(getContext(), vLayoutCodeBox);
        if (mSmsCountDownTimer.isProcessing()) {
            if (CappUtils.isNetworkAvailable()) {
                getPresenter().confirmContract(s.toString());
            } else {
                showNoInternetConnectionDialog(DIALOG_NO_INTERNET_CONNECTION);
            }
        }
    }

    @Override
    public void onDialogBtnClick(@Nullable Integer dialogId, int whichButton) {
        // Only the resend-exceeded dialog has an action here; any other id falls through with no
        // effect.
        switch (dialogId) {
            case DIALOG_SMS_RESEND_EXCEEDED:
                backPressed();
                break;
        }
    }

    /**
     * Verified state: shows the correct icon and the confirm button and hides the error and
     * resend. When not resumed, only the flag is set, for onResume to replay.
     */
    private void showOkOnCodeBox() {
        if (isResumed()) {
            mShowOkOnCodeBox = false;
            DisplayUtils.hideSoftKeyboardForView(getContext(), vLayoutCodeBox);
            vCheckImage.setVisibility(View.VISIBLE);
            vCheckImage.setImageResource(R.drawable.ic_id_correct);
            vTextError.setVisibility(View.GONE);
            vBtnResend.setVisibility(View.GONE);
            vConfirmBtn.setVisibility(View.VISIBLE);
        } else {
            mShowOkOnCodeBox = true;
        }
    }

    /**
     * Rejected state: shows the incorrect icon and error text and hides confirm. It is deferred
     * the same way when not resumed.
     */
    private void showWrongOnCodeBox() {
        if (isResumed()) {
            mShowWrongOnCodeBox = false;
            DisplayUtils.hideSoftKeyboardForView(getContext(), vLayoutCodeBox);
            vCheckImage.setVisibility(View.VISIBLE);
            vCheckImage.setImageResource(R.drawable.ic_id_incorrect);
            vTextError.setVisibility(View.VISIBLE);
            vTextError.setText(R.string.reg_sms_incorrect_sms);
            vConfirmBtn.setVisibility(View.GONE);
        } else {
            mShowWrongOnCodeBox = true;
        }
    }

    @Override
    public void onCodeBoxChanged(CharSequence s) {
        // Feedback changes only while the timer runs. An emptied box hides the icon and error, and
        // any partial input shows the incorrect icon.
        if (mSmsCountDownTimer.isProcessing()) {
            if (s.toString().isEmpty()) {
                showEmptyOnCodeBox();
            } else {
                showProgressOnCodeBox(s);
            }
        }
    }

    @Override
    public void showProgress(String tag) {
        mProgress.setVisibility(View.VISIBLE);
        mContent.setVisibility(View.GONE);
    }

    @Override
    public void hideProgress(String tag) {
        mProgress.setVisibility(View.GONE);
        mContent.setVisibility(View.VISIBLE);
    }

    @Override
    public void showError(String tag, AppException ex) {
        // Forwards to the tag-less showError overload, dropping the tag.
        showError(ex);
    }

    private void showEmptyOnCodeBox() {
        vCheckImage.setVisibility(View.INVISIBLE);
        vTextError.setVisibility(View.GONE);
    }

    private void showProgressOnCodeBox(CharSequence s) {
        vCheckImage.setVisibility(View.VISIBLE);
        vCheckImage.setImageResource(R.drawable.ic_id_incorrect);
    }

    private void backPressed() {
        // getActivity returns null once the fragment is detached, so back is forwarded only while
        // attached.
        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }
}
