/*
 * Presenter contract with one action, loading the contract list.
 */
package com.pelvezo.hccn.capp.presenter.interfaces;

public interface IContractListPresenter {

    void loadContractList();
}
