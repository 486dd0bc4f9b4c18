/*
 * Contract list screen; the empty case still receives the Contracts object.
 */
package com.pelvezo.hccn.capp.ui.interfaces;

import com.pelvezo.hccn.capp.model.contract.entity.Contracts;

public interface IContractListView extends ProgressView {

    void showContractList(Contracts contracts);

    void showContractListEmpty(Contracts contracts);
}
