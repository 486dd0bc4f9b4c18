/*
 * Presenter contract for contract details: loading the detail by id, its document list, one
 * document file and a contract image.
 */
package com.pelvezo.hccn.capp.presenter.interfaces;

import com.pelvezo.hccn.capp.model.contract.entity.DocumentMetadata;

public interface IContractDetailPresenter {

    void loadContractDetail(long contractId);

    void loadDocuments(String contractNo);

    void loadDocumentFile(String contractNo, DocumentMetadata documentMetadata);

    void loadContractImage(long contractId, String imageFileName);
}
