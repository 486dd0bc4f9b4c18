/*
 * Lists the inbox message types, each tied to the drawable resource used as its icon. Each
 * SerializedName is the constant's own name, so Gson maps that JSON string straight to the
 * constant.
 */
package com.pelvezo.hccn.capp.model.message;

import com.pelvezo.hccn.capp.R;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Enum for different Inbox message types.
 */
public enum InboxMessageType {
    @SerializedName("TYPE_NEWS")
    @Expose
    TYPE_NEWS(R.drawable.ic_inbox_news),

    @SerializedName("TYPE_CONFIRMATION")
    @Expose
    TYPE_CONFIRMATION(R.drawable.ic_inbox_confirm),

    @SerializedName("TYPE_PAYOFF")
    @Expose
    TYPE_PAYOFF(R.drawable.ic_inbox_pay_off),

    @SerializedName("TYPE_REPAYMENT")
    @Expose
    TYPE_REPAYMENT(R.drawable.ic_inbox_repayment),

    @SerializedName("TYPE_DISBURSEMENT")
    @Expose
    TYPE_DISBURSEMENT(R.drawable.ic_inbox_disbursement),

    @SerializedName("TYPE_OFFER")
    @Expose
    TYPE_OFFER(R.drawable.ic_inbox_offer);

    /**
     * Android drawable resource id, set once per constant and returned unchanged by getResId.
     */
    private int resId;

    InboxMessageType(int resId) {
        this.resId = resId;
    }

    public int getResId() {
        return resId;
    }
}
