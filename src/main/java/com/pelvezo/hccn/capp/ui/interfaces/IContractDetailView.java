/*
 * Contract detail screen with the image handling it inherits: it receives the contract detail or
 * its error, a list of document metadata, and a single document.
 */
package com.pelvezo.hccn.capp.ui.interfaces;

import com.pelvezo.hccn.capp.api.dto.ContractDetailDTO;
import com.pelvezo.hccn.capp.model.contract.entity.Document;
import com.pelvezo.hccn.capp.model.contract.entity.DocumentMetadata;

import java.util.ArrayList;

public interface IContractDetailView extends IBaseImageProcessingView {

    void showContractDetail(ContractDetailDTO contractDetail);

    void showContractDetailError();

    void showDocuments(ArrayList<DocumentMetadata> documents);

    void showDocumentFile(Document document);
}
