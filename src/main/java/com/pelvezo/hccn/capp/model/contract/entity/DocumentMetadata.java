/*
 * Describes a document by display name, file name and type string, and is the element type of
 * ContractConfirmationInfo's serializable document list.
 */
package com.pelvezo.hccn.capp.model.contract.entity;

import java.io.Serializable;

public class DocumentMetadata implements Serializable {

    private String mName;

    private String mFileName;

    private String mType;

    public DocumentMetadata() {
    }

    /**
     * The two-argument constructor leaves the type null; only setType sets it.
     */
    public DocumentMetadata(final String name, final String fileName) {
        mName = name;
        mFileName = fileName;
    }

    @Override
    public String toString() {
        // Fields that were never set print as the text null.
        return "Document{"
                + "mFileName='" + mFileName + '\''
                + ", mName='" + mName + '\''
                + ", mType='" + mType + '\''
                + '}';
    }

    public String getFileName() {
        return mFileName;
    }

    public void setFileName(final String fileName) {
        mFileName = fileName;
    }

    public String getName() {
        return mName;
    }

    public void setName(final String name) {
        mName = name;
    }

    public String getType() {
        return mType;
    }

    public void setType(final String type) {
        mType = type;
    }
}
