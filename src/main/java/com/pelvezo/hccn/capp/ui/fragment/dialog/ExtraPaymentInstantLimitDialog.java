/*
 * Shows the total extra payment, the extra payment and its fee as money amounts inside
 * CustomLayoutDialog's container, with the extra-repayment status icon and one OK button. Unlike
 * ExtraPaymentDialog, the factory formats each BigDecimal into its final string up front and
 * stores only text in the arguments. onCreate copies those strings into fields, and
 * createCustomView puts them unchanged into the shared payment layout.
 */
package com.pelvezo.hccn.capp.ui.fragment.dialog;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.pelvezo.hccn.capp.App;
import com.pelvezo.hccn.capp.R;
import com.pelvezo.hccn.capp.api.dto.enums.RepaymentStatus;
import com.pelvezo.hccn.capp.util.TextFormatUtils;

import java.math.BigDecimal;

public class ExtraPaymentInstantLimitDialog extends CustomLayoutDialog {

    /**
     * These keys are private, so only this class's factory can supply the texts.
     */
    private static final String KEY_TOTAL_EXTRA = "KEY_TOTAL_EXTRA";
    private static final String KEY_EXTRA = "KEY_EXTRA";
    private static final String KEY_EXTRA_FEE = "KEY_EXTRA_FEE";

    private String mTotalExtra;
    private String mExtra;
    private String mExtraFee;

    public static ExtraPaymentInstantLimitDialog newInstance(Integer dialogId,
                                                             BigDecimal totalExtraValue,
                                                             BigDecimal extraValue,
                                                             BigDecimal extraFeeValue) {
        ExtraPaymentInstantLimitDialog fragment = new ExtraPaymentInstantLimitDialog();
        Resources resources = App.getInstance().getApplicationContext().getResources();
        // Each amount goes through formatMoney with false and is then put into its label resource.
        // The stored text is therefore complete and is not rebuilt when the fragment is recreated
        // from its arguments.
        String totalExtra = App.getInstance().getString(R.string.history_li_dlg_total_extra,
                TextFormatUtils.formatMoney(totalExtraValue, false));
        String extra = App.getInstance().getString(R.string.history_li_dlg_extra,
                TextFormatUtils.formatMoney(extraValue, false));
        String extraFee = App.getInstance().getString(R.string.history_li_dlg_extra_fee,
                TextFormatUtils.formatMoney(extraFeeValue, false));

        Bundle args = new Bundle();

        if (dialogId != null) {
            args.putInt(KEY_DIALOG_ID, dialogId);
        }
        // The icon resource comes from the EXTRA_REPAYMENT status constant.
        args.putInt(KEY_ICON, RepaymentStatus.EXTRA_REPAYMENT.getIconResId());
        args.putString(KEY_TOTAL_EXTRA, totalExtra);
        args.putString(KEY_EXTRA, extra);
        args.putString(KEY_EXTRA_FEE, extraFee);
        args.putBoolean(KEY_CANCELABLE, false);
        args.putString(KEY_FIRST_BUTTON_TEXT, resources.getString(R.string.general_message_dialog_ok));

        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            mTotalExtra = getArguments().getString(KEY_TOTAL_EXTRA);
            mExtra = getArguments().getString(KEY_EXTRA);
            mExtraFee = getArguments().getString(KEY_EXTRA_FEE);
            mIsCancelable = getArguments().getBoolean(KEY_CANCELABLE, false);
        }
    }

    @Override
    protected View createCustomView(LayoutInflater layoutInflater) {
        // Reuses the layout and view ids of ExtraPaymentDialog. This factory never sets
        // mCustomLayoutRes, and it is not used here.
        View extraPaymentView = layoutInflater.inflate(R.layout.dialog_extra_payment_il, vLayoutCustom,
                false);
        ((TextView) extraPaymentView.findViewById(R.id.txt_payment_total)).setText(mTotalExtra);
        ((TextView) extraPaymentView.findViewById(R.id.txt_payment)).setText(mExtra);
        ((TextView) extraPaymentView.findViewById(R.id.txt_payment_fee)).setText(mExtraFee);

        return extraPaymentView;
    }
}
