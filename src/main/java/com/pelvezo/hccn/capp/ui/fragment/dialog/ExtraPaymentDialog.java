/*
 * Shows three whole-number payment amounts (total, payment and fee) in a fixed layout inside
 * CustomLayoutDialog's container, with a fixed icon and a single OK button. The factory stores the
 * raw ints in the arguments and onCreate reads them back. createCustomView turns each amount into
 * text only when the view is built.
 */
package com.pelvezo.hccn.capp.ui.fragment.dialog;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.pelvezo.hccn.capp.App;
import com.pelvezo.hccn.capp.R;

public class ExtraPaymentDialog extends CustomLayoutDialog {

    public static final String KEY_PAYMENT_TOTAL = "PAYMENT_TOTAL";
    public static final String KEY_PAYMENT = "PAYMENT";
    public static final String KEY_PAYMENT_FEE = "PAYMENT_FEE";

    private int mPaymentTotal;
    private int mPayment;
    private int mPaymentFee;

    /**
     * No layout resource or second button text is stored, because createCustomView is replaced and
     * the absent second text makes the base dialog show one button.
     */
    public static ExtraPaymentDialog newExtraPaymentInstance(
            Integer dialogId, int paymentTotal, int payment, int paymentFee) {
        ExtraPaymentDialog fragment = new ExtraPaymentDialog();
        Resources resources = App.getInstance().getApplicationContext().getResources();

        Bundle args = new Bundle();

        if (dialogId != null) {
            args.putInt(KEY_DIALOG_ID, dialogId);
        }
        args.putInt(KEY_ICON, R.drawable.ic_extra_payment_il);
        args.putInt(KEY_PAYMENT_TOTAL, paymentTotal);
        args.putInt(KEY_PAYMENT, payment);
        args.putInt(KEY_PAYMENT_FEE, paymentFee);
        // Stored as false, so onCancel ignores back presses and outside taps do not cancel the
        // dialog.
        args.putBoolean(KEY_CANCELABLE, false);
        args.putString(KEY_FIRST_BUTTON_TEXT, resources.getString(R.string.general_message_dialog_ok));

        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            mPaymentTotal = getArguments().getInt(KEY_PAYMENT_TOTAL);
            mPayment = getArguments().getInt(KEY_PAYMENT);
            mPaymentFee = getArguments().getInt(KEY_PAYMENT_FEE);
            mIsCancelable = getArguments().getBoolean(KEY_CANCELABLE, false);
        }
    }

    @Override
    protected View createCustomView(LayoutInflater layoutInflater) {
        Resources resources = App.getInstance().getApplicationContext().getResources();
        String paymentTotalStr = resources.getString(R.string.extra_payment_i_l_total);
        String paymentStr = resources.getString(R.string.extra_payment_i_l_payment);
        String paymentFeeStr = resources.getString(R.string.extra_payment_i_l_fee);

        // Each int becomes a plain decimal string before formatting, so 1500 is passed as "1500"
        // with no money formatting applied.
        String paymentTotal = String.format(paymentTotalStr, String.valueOf(mPaymentTotal));
        String payment = String.format(paymentStr, String.valueOf(mPayment));
        String paymentFee = String.format(paymentFeeStr, String.valueOf(mPaymentFee));

        // Uses this fixed layout instead of mCustomLayoutRes, which this factory never sets.
        View extraPaymentView = layoutInflater.inflate(R.layout.dialog_extra_payment_il, vLayoutCustom,
                false);
        ((TextView) extraPaymentView.findViewById(R.id.txt_payment_total)).setText(paymentTotal);
        ((TextView) extraPaymentView.findViewById(R.id.txt_payment)).setText(payment);
        ((TextView) extraPaymentView.findViewById(R.id.txt_payment_fee)).setText(paymentFee);
        return extraPaymentView;
    }
}
