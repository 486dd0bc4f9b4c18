/*
 * A presenter with no dependencies and no methods of its own; whatever it does comes from
 * BasePresenter.
 */
package com.pelvezo.hccn.capp.presenter;

import com.pelvezo.hccn.capp.ui.fragment.ContractConfirmationFragment;

import javax.inject.Inject;

public class ContractConfirmationPresenter extends BasePresenter<ContractConfirmationFragment> {

    @Inject
    public ContractConfirmationPresenter() {

    }

}
