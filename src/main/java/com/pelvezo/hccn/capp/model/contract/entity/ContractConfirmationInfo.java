/*
 * Carries what a contract confirmation step shows: the contract number, the loan amount and a list
 * of document metadata. There is no constructor with arguments, so every field starts null.
 * setDocuments stores the caller's list itself, so later changes to that list show up here.
 */
package com.pelvezo.hccn.capp.model.contract.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;

public class ContractConfirmationInfo implements Serializable {

    private String mContractNo;

    private BigDecimal mLoanAmount;

    private ArrayList<DocumentMetadata> mDocuments;

    public String getContractNo() {
        return mContractNo;
    }

    public void setContractNo(final String contractNo) {
        mContractNo = contractNo;
    }

    public BigDecimal getLoanAmount() {
        return mLoanAmount;
    }

    public void setLoanAmount(final BigDecimal loanAmount) {
        mLoanAmount = loanAmount;
    }

    public ArrayList<DocumentMetadata> getDocuments() {
        return mDocuments;
    }

    public void setDocuments(final ArrayList<DocumentMetadata> documents) {
        mDocuments = documents;
    }
}
