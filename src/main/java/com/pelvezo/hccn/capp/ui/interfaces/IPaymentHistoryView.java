package com.pelvezo.hccn.capp.ui.interfaces;

import android.util.SparseArray;

import com.pelvezo.hccn.capp.api.dto.enums.ContractType;
import com.pelvezo.hccn.capp.model.contract.entity.Repayment;

import java.util.ArrayList;

public interface IPaymentHistoryView extends ProgressView {

    /**
     * @param pages repayments split into pages keyed 0..n-1, each of at most pageSize items
     */
    void showPaymentHistory(ContractType contractType, SparseArray<ArrayList<Repayment>> pages, int pageSize);

    void showRepaymentsEmpty();
}
