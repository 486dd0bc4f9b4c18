package com.pelvezo.hccn.capp.api.dto.enums;

import android.support.annotation.DrawableRes;

import com.pelvezo.hccn.capp.R;

/**
 * Status of one payment-history row. Loans use PAID, NOT_PAID, LATE and EARLY_REPAYMENT; instant
 * limits use PAID, NOT_PAID, LATE, EXTRA_REPAYMENT and PURCHASE.
 */
public enum RepaymentStatus {
    PAID(R.drawable.ic_history_paid),
    NOT_PAID(R.drawable.ic_history_not_paid),
    LATE(R.drawable.ic_history_late),
    EARLY_REPAYMENT(R.drawable.ic_history_early_repayment),
    EXTRA_REPAYMENT(R.drawable.ic_extra_payment_il),
    PURCHASE(R.drawable.ic_purchase_il);

    @DrawableRes
    private final int mIconResId;

    RepaymentStatus(@DrawableRes int iconResId) {
        mIconResId = iconResId;
    }

    @DrawableRes
    public int getIconResId() {
        return mIconResId;
    }
}
