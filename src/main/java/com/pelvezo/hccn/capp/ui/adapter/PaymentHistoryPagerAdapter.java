/*
 * Gives each pager page its own PaymentHistoryAdapter. The base class holds the context, the page
 * size and a SparseArray that maps each page index to its repayments.
 */
package com.pelvezo.hccn.capp.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.SparseArray;

import com.pelvezo.hccn.capp.model.contract.entity.Repayment;

import java.util.ArrayList;

public class PaymentHistoryPagerAdapter extends BasePaymentHistoryPagerAdapter<PaymentHistoryAdapter> {

    /**
     * A page index missing from items yields a null list for that page's adapter.
     */
    public PaymentHistoryPagerAdapter(Context context, int pageSize, @NonNull SparseArray<ArrayList<Repayment>> items) {
        super(context, pageSize, items);
    }


    @Override
    protected PaymentHistoryAdapter getListAdapterPerPage(int page) {
        // Each page gets a new list adapter over that page's repayments.
        return new PaymentHistoryAdapter(getContext(), getItems().get(page));
    }
}
