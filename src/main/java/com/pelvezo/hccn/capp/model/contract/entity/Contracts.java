/*
 * Groups a list of contracts with the number of a contract awaiting confirmation and a total
 * repayment amount. The list is typed as BaseContract, so it can mix loan and instant-limit
 * contracts. The getter and setter pass the same list reference in and out rather than copying it.
 */
package com.pelvezo.hccn.capp.model.contract.entity;

import java.math.BigDecimal;
import java.util.ArrayList;

public class Contracts {

    private String mContractForConfirmation;

    private ArrayList<BaseContract> mContracts;

    private BigDecimal mTotalRepayment;

    /**
     * Leaves all three fields null until the setters run.
     */
    public Contracts() {
    }

    public Contracts(final String contractForConfirmation, final ArrayList<BaseContract> contracts, final BigDecimal totalRepayment) {
        mContractForConfirmation = contractForConfirmation;
        mContracts = contracts;
        mTotalRepayment = totalRepayment;
    }

    public String getContractForConfirmation() {
        return mContractForConfirmation;
    }

    public void setContractForConfirmation(final String contractForConfirmation) {
        mContractForConfirmation = contractForConfirmation;
    }

    public ArrayList<BaseContract> getContracts() {
        return mContracts;
    }

    public void setContracts(final ArrayList<BaseContract> contracts) {
        mContracts = contracts;
    }

    public BigDecimal getTotalRepayment() {
        return mTotalRepayment;
    }

    public void setTotalRepayment(final BigDecimal totalRepayment) {
        mTotalRepayment = totalRepayment;
    }
}
