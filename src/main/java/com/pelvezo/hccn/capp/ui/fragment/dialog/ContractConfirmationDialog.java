/*
 * Base for presenter-backed dialogs that confirm a contract. onCreate reads an optional dialog id
 * and finds a button listener and a cancel listener, preferring the parent fragment over the
 * activity. onConfirmClick, onCancel and showError report to these listeners with that id.
 * Subclasses build the body, using createCashString for the amount line and showError for
 * failures. showError either hands the error to the parent ContractConfirmationFragment or shows a
 * generic dialog and reports cancellation.
 */
package com.pelvezo.hccn.capp.ui.fragment.dialog;

import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.text.style.TextAppearanceSpan;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.pelvezo.hccn.capp.R;
import com.pelvezo.hccn.capp.api.exception.ApiCallException;
import com.pelvezo.hccn.capp.exception.AppException;
import com.pelvezo.hccn.capp.presenter.BasePresenter;
import com.pelvezo.hccn.capp.ui.common.activity.BaseActivity;
import com.pelvezo.hccn.capp.ui.common.fragment.dialog.BaseMvpDialogFragment;
import com.pelvezo.hccn.capp.ui.fragment.ContractConfirmationFragment;
import com.pelvezo.hccn.capp.ui.fragment.dialog.listener.OnDialogButtonClickListener;
import com.pelvezo.hccn.capp.ui.fragment.dialog.listener.OnDialogCancelledListener;
import com.pelvezo.hccn.capp.util.Log;
import com.pelvezo.hccn.capp.util.TextFormatUtils;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;

public abstract class ContractConfirmationDialog<T extends BasePresenter> extends BaseMvpDialogFragment<T> {

    public static final String KEY_DIALOG_ID = "KEY_DIALOG_ID";
    /**
     * Result code sent to the button listener when the user confirms.
     */
    public static final int RESULT_CONFIRM = 5;

    protected static final int DIALOG_GENERIC_ERROR_ID = 10;
    protected static final int DIALOG_CONFIRMATION_ERROR = 11;

    @Nullable
    @BindView(R.id.layout_container)
    FrameLayout vContainer;

    /**
     * Weak references, so the dialog does not keep its caller alive; each use checks both the
     * reference and get() for null.
     */
    protected WeakReference<OnDialogButtonClickListener> mDialogButtonClickListener;
    protected WeakReference<OnDialogCancelledListener> mDialogCancelledListener;

    /**
     * Stays null when KEY_DIALOG_ID is absent, and null is then passed to the listeners.
     */
    private Integer mDialogId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);

        if (getArguments() != null) {
            if (getArguments().containsKey(KEY_DIALOG_ID)) {
                mDialogId = getArguments().getInt(KEY_DIALOG_ID);
            }
        }

        // The parent fragment wins when both it and the activity implement the interface. If
        // neither does, only a warning is logged and confirm clicks reach no one.
        if (getParentFragment() instanceof OnDialogButtonClickListener) {
            mDialogButtonClickListener =
                    new WeakReference<>((OnDialogButtonClickListener) getParentFragment());
        } else if (getActivity() instanceof OnDialogButtonClickListener) {
            mDialogButtonClickListener =
                    new WeakReference<>((OnDialogButtonClickListener) getActivity());
        } else {
            Log.w("Caller should implement " + OnDialogButtonClickListener.class.getSimpleName());
        }

        // Same lookup for cancellation; with no listener found, cancels and generic errors notify
        // no one.
        if (getParentFragment() instanceof OnDialogCancelledListener) {
            mDialogCancelledListener =
                    new WeakReference<>((OnDialogCancelledListener) getParentFragment());
        } else if (getActivity() instanceof OnDialogCancelledListener) {
            mDialogCancelledListener =
                    new WeakReference<>((OnDialogCancelledListener) getActivity());
        } else {
            Log.w("Caller should implement " + OnDialogCancelledListener.class.getSimpleName());
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);

        if (mDialogCancelledListener != null && mDialogCancelledListener.get() != null) {
            mDialogCancelledListener.get().onDialogCancelled(mDialogId);
        }
    }

    protected void onConfirmClick() {
        if (mDialogButtonClickListener != null && mDialogButtonClickListener.get() != null) {
            mDialogButtonClickListener.get().onDialogBtnClick(mDialogId, RESULT_CONFIRM);
        }
    }

    /**
     * Formats the integer part of the amount into cc_cash and styles it large and bold. The span
     * starts one character before the placeholder, so the character just ahead of the amount
     * shares the style: a placeholder at index 6 with a 5-character amount gives the span 5..11.
     * The template must contain %1$s after its first character; otherwise start is -1 or 0, and
     * the span start is invalid.
     */
    protected SpannableString createCashString(BigDecimal loanAmount) {
        String cashString = getString(R.string.cc_cash);
        String cash = TextFormatUtils.getIntegerPartString(loanAmount, false);

        int start = cashString.indexOf("%1$s");
        int end = start + cash.length();

        final SpannableString text = new SpannableString(String.format(cashString, cash));

        text.setSpan(
                new TextAppearanceSpan(getContext(), R.style.AppTheme_Text_Large),
                start - 1,
                end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        text.setSpan(
                new StyleSpan(Typeface.BOLD),
                start - 1,
                end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return text;
    }

    protected void showError(AppException ex) {

        Log.e("Contract confirmation error", ex);

        // Only API errors that carry a code go through the switch; a null code or any other
        // exception takes the generic path below.
        if (ex instanceof ApiCallException
                && ((ApiCallException) ex).getCode() != null) {

            switch (((ApiCallException) ex).getCode()) {

                // Expired and already-confirmed codes are shown by the parent, which must be a
                // ContractConfirmationFragment, and the cancel listener is not called for them.
                case CONFIRMATION_EXPIRED:

                    ((ContractConfirmationFragment) getParentFragment()).showConfirmationError(
                            R.drawable.ic_expired,
                            getString(R.string.cc_expired));

                    break;

                case ALREADY_CONFIRMED:

                    ((ContractConfirmationFragment) getParentFragment()).showConfirmationError(
                            R.drawable.ic_confirmed,
                            getString(R.string.cc_already_confirmed));

                    break;

                // Any other code shows a generic OK dialog on the hosting BaseActivity and then
                // reports this dialog as cancelled.
                default:

                    ((BaseActivity) getActivity()).showOkDialog(
                            null,
                            R.drawable.ic_android_error,
                            getString(R.string.error_unexpected_server_response));

                    if (mDialogCancelledListener != null && mDialogCancelledListener.get() != null) {
                        mDialogCancelledListener.get().onDialogCancelled(mDialogId);
                    }

                    break;
            }
        } else {

            ((BaseActivity) getActivity()).showOkDialog(
                    null,
                    R.drawable.ic_android_error,
                    getString(R.string.error_unexpected_server_response));

            if (mDialogCancelledListener != null && mDialogCancelledListener.get() != null) {
                mDialogCancelledListener.get().onDialogCancelled(mDialogId);
            }
        }
    }
}
