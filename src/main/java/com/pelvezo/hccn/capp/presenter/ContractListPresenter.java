/*
 * Loads the contract list and shows it, an empty state or an error in the view. attachView
 * subscribes the consumer from getConsumer to the list data manager. loadContractList shows
 * progress under "CONTRACT_LIST" and asks the manager to load, and the result comes back through
 * that consumer, which hides progress in both the error and value branches. A non-empty list is
 * shown only when every contract has a start date.
 */
package com.pelvezo.hccn.capp.presenter;

import com.pelvezo.hccn.capp.model.SharedPrefDataManager;
import com.pelvezo.hccn.capp.model.contract.ContractListDataManager;
import com.pelvezo.hccn.capp.model.contract.entity.BaseContract;
import com.pelvezo.hccn.capp.model.contract.entity.Contracts;
import com.pelvezo.hccn.capp.presenter.interfaces.IContractListPresenter;
import com.pelvezo.hccn.capp.ui.interfaces.IContractListView;
import com.pelvezo.hccn.capp.ui.navigation.Navigator;
import com.pelvezo.hccn.capp.util.CappUtils;

import io.reactivex.Notification;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;

import javax.inject.Inject;

public class ContractListPresenter extends BaseAuthPresenter<IContractListView> implements IContractListPresenter {

    private ContractListDataManager mDataManager;
    private SharedPrefDataManager mSharedPrefManager;

    @Inject
    public ContractListPresenter(ContractListDataManager dataManager, Navigator navigator,
                                 SharedPrefDataManager sharedPrefManager) {
        super(navigator);
        mDataManager        = dataManager;
        mSharedPrefManager  = sharedPrefManager;
    }

    @Override
    public void attachView(IContractListView mvpView) {
        super.attachView(mvpView);
        // Results of loadContractList reach the view only through this subscription, so it must be
        // in place before loading.
        addSubscription(mDataManager.subscribe(getConsumer()));
    }

    private Consumer<Notification<Contracts>> getConsumer() {
        return notification -> {
            if (notification.isOnError()) {
                notification.getError().printStackTrace();
                getView().showError("CONTRACT_LIST", null);
                getView().hideProgress("CONTRACT_LIST");
            } else {
                Contracts contracts = notification.getValue();
                // A null Contracts, a null list and an empty list all take the empty branch, so
                // showContractListEmpty can receive null; for example, three contracts where one
                // has no start date show the error instead of the list.
                if (contracts != null && contracts.getContracts() != null && contracts.getContracts().size() > 0) {
                    if (checkContracts(contracts.getContracts())) {
                        getView().showContractList(contracts);
                    } else {
                        getView().showError("CONTRACT_LIST", null);
                    }
                } else {
                    getView().showContractListEmpty(contracts);
                }
                getView().hideProgress("CONTRACT_LIST");
            }
        };
    }

    private Consumer<Throwable> getErrorConsumer() {
        return throwable -> {};
    }

    /**
     * Loads the list of contracts.
     */
    @Override
    public void loadContractList() {
        if (isViewAttached()) {
            getView().showProgress("CONTRACT_LIST");
            // popCcPopupDisplayed is always called; because of short-circuit evaluation,
            // isNetworkAvailable is checked only when it returns false, and the flag is true if
            // either one is true.
            mDataManager.loadContracts(mSharedPrefManager.popCcPopupDisplayed() || CappUtils.isNetworkAvailable());
        }
    }

    /**
     * Checks that every contract in the list has a start date.
     */
    private boolean checkContracts(ArrayList<BaseContract> contracts) {
        // Stops at the first contract with a null start date; an empty list would return true, but
        // the caller only passes non-empty lists.
        boolean result = true;
        for (BaseContract baseContract : contracts) {
            if (baseContract.getStartDate() == null) {
                result = false;
                break;
            }
        }
        return result;
    }
}
