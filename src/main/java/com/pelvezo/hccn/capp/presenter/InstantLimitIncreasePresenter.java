/*
 * Drives the instant-limit increase screen. attachView subscribes to the data manager's result
 * stream, setContractNo stores the contract, and increaseInstantLimit sends the request for it.
 * The outcome reaches the view only through that subscription's callback, which acts only while a
 * view is attached.
 */
package com.pelvezo.hccn.capp.presenter;

import com.pelvezo.hccn.capp.api.client.callback.StatusCode;
import com.pelvezo.hccn.capp.model.instantlimit.InstantLimitDataManager;
import com.pelvezo.hccn.capp.ui.interfaces.IInstantLimitIncreaseView;

import javax.inject.Inject;

/**
 * Asks the server to raise the instant limit of one contract to its maximum.
 */
public class InstantLimitIncreasePresenter extends BasePresenter<IInstantLimitIncreaseView> {

    private InstantLimitDataManager mDataManager;

    /**
     * Null until setContractNo is called; increaseInstantLimit passes whatever it holds at that
     * moment.
     */
    private String mContractNo;

    @Inject
    public InstantLimitIncreasePresenter(InstantLimitDataManager dataManager) {
        mDataManager = dataManager;
    }

    @Override
    public void attachView(IInstantLimitIncreaseView mvpView) {
        super.attachView(mvpView);
        addSubscription(mDataManager.subscribeToIncreaseInstantLimit(response -> {
            if (isViewAttached()) {
                // Success needs both a value notification and code SUCCESS_CODE; an error
                // notification or any other code goes to the failure callback.
                if (response.isOnNext() && response.getValue().getCode() == StatusCode.SUCCESS_CODE) {
                    getView().onInstantLimitIncreased();
                } else {
                    getView().onInstantLimitIncreaseFailed();
                }
            }
        }));
    }

    public void setContractNo(String contractNo) {
        mContractNo = contractNo;
    }

    public String getContractNo() {
        return mContractNo;
    }

    /**
     * The result comes back through the subscription made in attachView.
     */
    public void increaseInstantLimit() {
        mDataManager.increaseInstantLimit(mContractNo);
    }
}
