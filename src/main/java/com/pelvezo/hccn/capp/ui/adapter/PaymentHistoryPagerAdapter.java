package com.pelvezo.hccn.capp.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.SparseArray;

import com.pelvezo.hccn.capp.model.contract.entity.Repayment;

import java.util.ArrayList;
import java.util.List;

public class PaymentHistoryPagerAdapter extends BasePaymentHistoryPagerAdapter<PaymentHistoryAdapter> {

    public PaymentHistoryPagerAdapter(Context context, int pageSize, @NonNull SparseArray<ArrayList<Repayment>> items) {
        super(context, pageSize, items);
    }


    @Override
    protected PaymentHistoryAdapter getListAdapterPerPage(int page) {
        // Each page gets a new list adapter over that page's repayments. The raw List cast bridges
        // the element type returned by getItems().
        return new PaymentHistoryAdapter(getContext(), (List) getItems().get(page));
    }
}
