package com.pelvezo.hccn.capp.presenter;

import android.util.SparseArray;

import com.pelvezo.hccn.capp.api.dto.enums.ContractType;
import com.pelvezo.hccn.capp.api.dto.enums.RepaymentStatus;
import com.pelvezo.hccn.capp.exception.AppException;
import com.pelvezo.hccn.capp.model.contract.RepaymentDataManager;
import com.pelvezo.hccn.capp.model.contract.entity.Repayment;
import com.pelvezo.hccn.capp.model.contract.entity.RepaymentResponse;
import com.pelvezo.hccn.capp.ui.interfaces.IPaymentHistoryView;

import io.reactivex.Notification;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

/**
 * Loads the repayments of a loan, or the transactions of an instant limit (optionally filtered by
 * status), and splits them into pages of {@link #PAGE_SIZE} rows for the vertical pager.
 */
public class PaymentHistoryPresenter extends BasePresenter<IPaymentHistoryView> {

    static final String TAG_PAYMENT_HISTORY = "PAYMENT_HISTORY";

    /**
     * Rows shown on one page of the history pager.
     */
    static final int PAGE_SIZE = 5;

    private RepaymentDataManager mDataManager;

    private long mContractId;

    @Inject
    public PaymentHistoryPresenter(RepaymentDataManager dataManager) {
        mDataManager = dataManager;
    }

    @Override
    public void attachView(IPaymentHistoryView mvpView) {
        super.attachView(mvpView);
        addSubscription(mDataManager.subscribe(createRepaymentsConsumer()));
    }

    /**
     * @param filter status kept in an instant-limit history, null keeps all; ignored for loans
     */
    public void loadRepayments(long contractId, ContractType contractType, RepaymentStatus filter,
            Date from, Date to) {
        mContractId = contractId;
        if (isViewAttached()) {
            getView().showProgress(TAG_PAYMENT_HISTORY);
        }
        mDataManager.loadRepayments(contractId, contractType, filter, from, to);
    }

    private Consumer<Notification<RepaymentResponse>> createRepaymentsConsumer() {
        return response -> {
            if (!isViewAttached()) {
                return;
            }
            if (response.isOnError()) {
                getView().hideProgress(TAG_PAYMENT_HISTORY);
                Throwable error = response.getError();
                getView().showError(TAG_PAYMENT_HISTORY, error instanceof AppException
                        ? (AppException) error : new AppException(error.getMessage()));
            } else if (response.isOnNext()) {
                RepaymentResponse repayments = response.getValue();
                // The user may have moved on to another contract meanwhile.
                if (repayments.getContractId() != mContractId) {
                    return;
                }
                List<Repayment> data = repayments.getData();
                if (data == null || data.isEmpty()) {
                    getView().hideProgress(TAG_PAYMENT_HISTORY);
                    getView().showRepaymentsEmpty();
                } else {
                    getView().showPaymentHistory(repayments.getContractType(), createPages(data), PAGE_SIZE);
                }
            }
        };
    }

    /**
     * Example: 12 repayments give pages 0 and 1 with 5 rows and page 2 with 2 rows.
     */
    private static SparseArray<ArrayList<Repayment>> createPages(List<Repayment> data) {
        SparseArray<ArrayList<Repayment>> pages = new SparseArray<>();
        for (int start = 0; start < data.size(); start += PAGE_SIZE) {
            int end = Math.min(start + PAGE_SIZE, data.size());
            pages.put(start / PAGE_SIZE, new ArrayList<>(data.subList(start, end)));
        }
        return pages;
    }
}
