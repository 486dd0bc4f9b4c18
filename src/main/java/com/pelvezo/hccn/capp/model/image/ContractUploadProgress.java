/*
 * Pairs an UploadProgress with its contract id and number; progress and id have setters, the
 * number does not.
 */
package com.pelvezo.hccn.capp.model.image;

public class ContractUploadProgress {
    private UploadProgress mUploadProgress;
    private Long mContractId;
    private String mContractNo;

    /**
     * Arguments run id, number, progress; the parameter named mContractNo matches the field name,
     * so the explicit this stores it.
     */
    public ContractUploadProgress(Long contractId, String mContractNo, UploadProgress uploadProgress) {
        this.mUploadProgress = uploadProgress;
        this.mContractId = contractId;
        this.mContractNo = mContractNo;
    }

    public UploadProgress getUploadProgress() {
        return mUploadProgress;
    }

    public void setUploadProgress(UploadProgress uploadProgress) {
        this.mUploadProgress = uploadProgress;
    }

    public Long getContractId() {
        return mContractId;
    }

    public void setContractId(Long contractId) {
        this.mContractId = contractId;
    }

    public String getContractNo() {
        return mContractNo;
    }
}
