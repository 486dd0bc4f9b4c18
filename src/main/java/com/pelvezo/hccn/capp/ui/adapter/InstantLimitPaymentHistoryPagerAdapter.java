/*
 * Builds the instant-limit history pages, each backed by its own
 * InstantLimitPaymentHistoryAdapter, passing the same repayment click listener to every page.
 */
package com.pelvezo.hccn.capp.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.SparseArray;

import com.pelvezo.hccn.capp.model.contract.entity.Repayment;

import java.util.ArrayList;

public class InstantLimitPaymentHistoryPagerAdapter extends BasePaymentHistoryPagerAdapter<InstantLimitPaymentHistoryAdapter> {

    private InstantLimitPaymentHistoryAdapter.RepaymentClickListener mRepaymentClickListener;

    public InstantLimitPaymentHistoryPagerAdapter(Context context, int visiblePageSize, @NonNull SparseArray<ArrayList<Repayment>> histories, InstantLimitPaymentHistoryAdapter.RepaymentClickListener repaymentClickListener) {
        super(context, visiblePageSize, histories);
        mRepaymentClickListener = repaymentClickListener;
    }

    @Override
    protected InstantLimitPaymentHistoryAdapter getListAdapterPerPage(int page) {
        // A new list adapter is made for each requested page from that page's repayments.
        return new InstantLimitPaymentHistoryAdapter(getContext(), getItems().get(page), mRepaymentClickListener);
    }
}
