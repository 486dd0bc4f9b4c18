/*
 * Dialog view fed contract confirmation info and a single document, besides ProgressView's
 * progress and errors.
 */
package com.pelvezo.hccn.capp.ui.interfaces;

import com.pelvezo.hccn.capp.model.contract.entity.ContractConfirmationInfo;
import com.pelvezo.hccn.capp.model.contract.entity.Document;

public interface ICCDocumentsDialog extends ProgressView {

    void showCcInfo(ContractConfirmationInfo ccInfo);

    void showDocumentFile(Document document);
}
