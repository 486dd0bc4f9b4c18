/*
 * Shows a non-cancelable one-button notice for a purchase, with a formatted amount line, the shop
 * name and a URL in a custom body. newInstance formats the amount into its title text up front and
 * stores it as a plain string, alongside the URL and the shop name. onCreate reads them back, and
 * createCustomView, called by the base class, writes them into the inflated layout.
 */
package com.pelvezo.hccn.capp.ui.fragment.dialog;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.pelvezo.hccn.capp.App;
import com.pelvezo.hccn.capp.R;
import com.pelvezo.hccn.capp.util.TextFormatUtils;

import java.math.BigDecimal;

public class PurchaseInstantLimitDialog extends CustomLayoutDialog {

    private static final String KEY_PURCHASE_AMOUNT = "PURCHASE_AMOUNT";
    private static final String KEY_URL = "URL";
    private static final String KEY_SHOP_NAME = "KEY_SHOP_NAME";

    private String mPurchaseAmountStr;
    private String mUrl;
    private String shopName;

    public static PurchaseInstantLimitDialog newInstance(Integer dialogId, BigDecimal purchaseAmount,
                                                         String url, String shopName) {
        PurchaseInstantLimitDialog fragment = new PurchaseInstantLimitDialog();
        Resources resources = App.getInstance().getApplicationContext().getResources();

        // The amount is formatted once here with formatMoney and inserted into the
        // purchase_i_l_title string, so the Bundle carries finished text rather than the
        // BigDecimal.
        String amountStr = App.getInstance().getString(
                R.string.purchase_i_l_title, TextFormatUtils.formatMoney(purchaseAmount, false));

        Bundle args = new Bundle();
        if (dialogId != null) {
            args.putInt("DIALOG_ID", dialogId);
        }
        args.putInt("ICON", R.drawable.ic_purchase_il);
        args.putString(KEY_PURCHASE_AMOUNT, amountStr);
        args.putString(KEY_URL, url);
        args.putString(KEY_SHOP_NAME, shopName);
        // Only one button label, FIRST_BUTTON_TEXT, is supplied for this dialog.
        args.putBoolean("CANCELABLE", false);
        args.putString("FIRST_BUTTON_TEXT", resources.getString(R.string.general_message_dialog_ok));

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mPurchaseAmountStr = getArguments().getString(KEY_PURCHASE_AMOUNT);
            mUrl = getArguments().getString(KEY_URL);
            shopName = getArguments().getString(KEY_SHOP_NAME);
            // Defaults to false if the key is absent, which matches what newInstance stores.
            mIsCancelable = getArguments().getBoolean("CANCELABLE", false);
        }
    }

    @Override
    protected View createCustomView(LayoutInflater layoutInflater) {
        // Inflated against vLayoutCustom for layout params only; attaching the view is left to the
        // caller.
        final View purchaseView = layoutInflater.inflate(R.layout.dialog_purchase_il,
                vLayoutCustom, false);

        ((TextView) purchaseView.findViewById(R.id.txt_amount)).setText(mPurchaseAmountStr);
        ((TextView) purchaseView.findViewById(R.id.txt_subtitle)).setText(shopName);
        ((TextView) purchaseView.findViewById(R.id.txt_url)).setText(mUrl);

        return purchaseView;
    }
}
