/*
 * Receives the metadata of the document that was clicked.
 */
package com.pelvezo.hccn.capp.ui.fragment.dialog.listener;

import com.pelvezo.hccn.capp.model.contract.entity.DocumentMetadata;

public interface OnDocumentClickListener {

    void onDocumentClick(DocumentMetadata documentMetadata);
}
