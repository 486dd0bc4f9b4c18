/*
 * A plain, serializable holder for one statement's due date, billing period and amounts, with a
 * getter and setter per field and an isEmpty test over all of them. Dates are java.util.Date and
 * money is BigDecimal, so each field can be null. A field stays null when it is never set.
 */
package com.pelvezo.hccn.capp.api.dto;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * The last billing statement of an instant-limit contract. A new instance with no field set is
 * the "no statement" value (see isEmpty).
 */
public class LastStatementDTO implements Serializable {

    /**
     * Each field is nullable. isEmpty treats null as "not set", so a field holding zero or any
     * other value counts as set.
     */
    private Date mNextDueDate;
    private BigDecimal mInstallmentAmount;
    private Date mStartOfBillingPeriod;
    private Date mEndOfBillingPeriod;
    private BigDecimal mSumOfPurchases;
    private BigDecimal mInterest;
    private BigDecimal mLoanMaintenanceFee;
    private BigDecimal mCustomerServiceFee;
    private BigDecimal mPrincipalRepayment;
    private BigDecimal mPaidExtraPayment;
    private BigDecimal mPaidExtraPaymentFee;

    /**
     * The no-argument constructor leaves all eleven fields null, so a fresh instance is exactly
     * the value isEmpty reports as empty.
     */
    public LastStatementDTO() {
    }

    /**
     * True when no field is set, e.g. the fallback used when the statement could not be loaded.
     */
    public boolean isEmpty() {
        // Every field must be checked here. A field added to the class but left out of this chain
        // would let a statement holding only that field count as empty. BigDecimal.ZERO is not
        // null, so a statement with only a zero installment amount is not empty.
        return mNextDueDate == null
                && mInstallmentAmount == null
                && mStartOfBillingPeriod == null
                && mEndOfBillingPeriod == null
                && mSumOfPurchases == null
                && mInterest == null
                && mLoanMaintenanceFee == null
                && mCustomerServiceFee == null
                && mPrincipalRepayment == null
                && mPaidExtraPayment == null
                && mPaidExtraPaymentFee == null;
    }

    /**
     * Getters return the stored Date object itself and setters keep the caller's object. Changing
     * a Date after handing it over changes this statement; BigDecimal is immutable, so the amounts
     * cannot be changed that way.
     */
    public Date getNextDueDate() {
        return mNextDueDate;
    }

    public void setNextDueDate(Date nextDueDate) {
        mNextDueDate = nextDueDate;
    }

    public BigDecimal getInstallmentAmount() {
        return mInstallmentAmount;
    }

    public void setInstallmentAmount(BigDecimal installmentAmount) {
        mInstallmentAmount = installmentAmount;
    }

    public Date getStartOfBillingPeriod() {
        return mStartOfBillingPeriod;
    }

    public void setStartOfBillingPeriod(Date startOfBillingPeriod) {
        mStartOfBillingPeriod = startOfBillingPeriod;
    }

    public Date getEndOfBillingPeriod() {
        return mEndOfBillingPeriod;
    }

    public void setEndOfBillingPeriod(Date endOfBillingPeriod) {
        mEndOfBillingPeriod = endOfBillingPeriod;
    }

    public BigDecimal getSumOfPurchases() {
        return mSumOfPurchases;
    }

    public void setSumOfPurchases(BigDecimal sumOfPurchases) {
        mSumOfPurchases = sumOfPurchases;
    }

    public BigDecimal getInterest() {
        return mInterest;
    }

    public void setInterest(BigDecimal interest) {
        mInterest = interest;
    }

    public BigDecimal getLoanMaintenanceFee() {
        return mLoanMaintenanceFee;
    }

    public void setLoanMaintenanceFee(BigDecimal loanMaintenanceFee) {
        mLoanMaintenanceFee = loanMaintenanceFee;
    }

    public BigDecimal getCustomerServiceFee() {
        return mCustomerServiceFee;
    }

    public void setCustomerServiceFee(BigDecimal customerServiceFee) {
        mCustomerServiceFee = customerServiceFee;
    }

    public BigDecimal getPrincipalRepayment() {
        return mPrincipalRepayment;
    }

    public void setPrincipalRepayment(BigDecimal principalRepayment) {
        mPrincipalRepayment = principalRepayment;
    }

    public BigDecimal getPaidExtraPayment() {
        return mPaidExtraPayment;
    }

    public void setPaidExtraPayment(BigDecimal paidExtraPayment) {
        mPaidExtraPayment = paidExtraPayment;
    }

    public BigDecimal getPaidExtraPaymentFee() {
        return mPaidExtraPaymentFee;
    }

    public void setPaidExtraPaymentFee(BigDecimal paidExtraPaymentFee) {
        mPaidExtraPaymentFee = paidExtraPaymentFee;
    }
}
