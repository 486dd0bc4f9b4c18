/*
 * Loads one instant-limit contract's detail and shows it. loadContractDetail records the id and
 * asks InstantLimitDataManager for the data. The answer comes back through the subscription set up
 * in attachView, which stores it and passes it to the view, so the view should be attached before
 * loading.
 */
package com.pelvezo.hccn.capp.presenter;

import com.pelvezo.hccn.capp.model.instantlimit.InstantLimitDataManager;
import com.pelvezo.hccn.capp.model.instantlimit.InstantLimitDetail;
import com.pelvezo.hccn.capp.ui.interfaces.IInstantLimitDetailView;

import io.reactivex.Notification;
import io.reactivex.functions.Consumer;

import javax.inject.Inject;

public class InstantLimitDetailPresenter extends BasePresenter<IInstantLimitDetailView> {
    private InstantLimitDataManager mDataManager;

    private InstantLimitDetail detail;

    private long contractId;
    private String contractNo;

    @Inject
    public InstantLimitDetailPresenter(InstantLimitDataManager dataManager) {
        mDataManager = dataManager;
    }

    public void loadContractDetail(long contractId) {
        this.contractId = contractId;
        mDataManager.getContractDetail(contractId);
    }

    public long getContractId() {
        return contractId;
    }

    public String getContractNo() {
        return contractNo;
    }

    public void setContractNo(String contractNo) {
        this.contractNo = contractNo;
    }

    @Override
    public void attachView(IInstantLimitDetailView mvpView) {
        super.attachView(mvpView);
        // The raw Consumer receives Object, so each event is cast unchecked to a Notification of
        // InstantLimitDetail.
        addSubscription(mDataManager.subscribeToContractDetail(new Consumer() {
            @Override
            public void accept(Object o) {
                handleDetailResponse((Notification<InstantLimitDetail>) o);
            }
        }));
    }

    /**
     * Any notification that is not an error is treated as a value, and the detail is cached for
     * getDetail before the view is updated. Errors leave the cached detail unchanged.
     */
    final void handleDetailResponse(Notification<InstantLimitDetail> response) {
        if (response.isOnError()) {
            handleDetailException(response.getError());
        } else {
            setDetail(response.getValue());
            getView().showDetail(getDetail());
        }
    }

    private void handleDetailException(Throwable throwable) {
        getView().onError();
    }

    public InstantLimitDetail getDetail() {
        return detail;
    }

    public void setDetail(InstantLimitDetail detail) {
        this.detail = detail;
    }
}
