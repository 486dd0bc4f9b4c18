/*
 * Holds a contract number and loan amount for confirmation as a mutable serializable bean.
 */
package com.pelvezo.hccn.capp.model.contract.entity;

import java.io.Serializable;
import java.math.BigDecimal;

public class ContractConfirmationDetail implements Serializable {

    private BigDecimal mLoanAmount;

    private String mContractNo;

    public ContractConfirmationDetail() {
    }

    /**
     * The parameters come in as number then amount; the no-argument constructor above leaves both
     * null for the setters to fill.
     */
    public ContractConfirmationDetail(final String contractNo, final BigDecimal loanAmount) {
        mLoanAmount = loanAmount;
        mContractNo = contractNo;
    }

    public BigDecimal getLoanAmount() {
        return mLoanAmount;
    }

    public void setLoanAmount(final BigDecimal loanAmount) {
        mLoanAmount = loanAmount;
    }

    public String getContractNo() {
        return mContractNo;
    }

    public void setContractNo(final String contractNo) {
        mContractNo = contractNo;
    }
}
