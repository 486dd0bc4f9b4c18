/*
 * Records one repayment entry in one of two shapes. The first constructor fills the due and paid
 * amounts with the date and status. The second fills the Gson-mapped fields: amount, extra payment
 * and its fee, date, status and two names. Any field the chosen constructor does not set stays
 * null, so callers must read the getters that match how the object was built.
 */
package com.pelvezo.hccn.capp.model.contract.entity;

import com.pelvezo.hccn.capp.api.dto.enums.RepaymentStatus;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class Repayment implements Serializable {

    @Expose
    @SerializedName("amount")
    private BigDecimal mAmount;

    @Expose
    @SerializedName("extraPayment")
    private BigDecimal mExtraPayment;

    @Expose
    @SerializedName("extraPaymentFee")
    private BigDecimal mExtraPaymentFee;

    @Expose
    @SerializedName("date")
    private Date mDate;

    @Expose
    @SerializedName("status")
    private RepaymentStatus mStatus;

    @Expose
    @SerializedName("commonName")
    private String mCommonName;

    @Expose
    @SerializedName("registeredName")
    private String mRegisteredName;

    /**
     * These two fields carry no Gson annotations, and only the first constructor fills them.
     */
    private BigDecimal mAmountDue;

    private BigDecimal mAmountPaid;

    public Repayment(final BigDecimal amountDue,
                     final BigDecimal amountPaid,
                     final Date date,
                     final RepaymentStatus status) {
        mAmountDue = amountDue;
        mAmountPaid = amountPaid;
        mDate = date;
        mStatus = status;
    }

    public Repayment(final BigDecimal amount,
                     final BigDecimal extraPayment,
                     final BigDecimal extraPaymentFee,
                     final Date date,
                     final RepaymentStatus status,
                     final String commonName,
                     final String registeredName) {
        mDate = date;
        mStatus = status;
        mCommonName = commonName;
        mExtraPayment = extraPayment;
        mExtraPaymentFee = extraPaymentFee;
        mRegisteredName = registeredName;
        mAmount = amount;
    }

    public BigDecimal getAmountDue() {
        return mAmountDue;
    }

    public BigDecimal getAmountPaid() {
        return mAmountPaid;
    }

    public Date getDate() {
        return mDate;
    }

    public RepaymentStatus getStatus() {
        return mStatus;
    }

    public BigDecimal getAmount() {
        return mAmount;
    }

    public String getRegisteredName() {
        return mRegisteredName;
    }

    public String getCommonName() {
        return mCommonName;
    }

    public BigDecimal getExtraPayment() {
        return mExtraPayment;
    }

    public BigDecimal getExtraPaymentFee() {
        return mExtraPaymentFee;
    }

    @Override
    public String toString() {
        // Only the date and status are printed; amounts and names are left out.
        return "Repayment item: " + mDate + ", Type: " + mStatus;
    }
}
