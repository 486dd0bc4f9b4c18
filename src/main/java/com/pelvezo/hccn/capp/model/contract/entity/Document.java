/*
 * Pairs a document's metadata with its raw OkHttp response body. Unlike DocumentMetadata it is not
 * Serializable, and an OkHttp body can be read only once and must be closed by whoever consumes
 * it.
 */
package com.pelvezo.hccn.capp.model.contract.entity;

import okhttp3.ResponseBody;

public class Document {

    private DocumentMetadata mDocumentMetadata;

    private ResponseBody mBody;

    public DocumentMetadata getDocumentMetadata() {
        return mDocumentMetadata;
    }

    public void setDocumentMetadata(final DocumentMetadata documentMetadata) {
        mDocumentMetadata = documentMetadata;
    }

    public ResponseBody getBody() {
        return mBody;
    }

    public void setBody(final ResponseBody body) {
        mBody = body;
    }
}
