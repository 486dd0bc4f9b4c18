/*
 * Holds one customer's contact details, bank account number, direct debit flag, running loan count
 * and amount to pay as a mutable, serializable bean. It can be built all at once through the full
 * constructor or empty and then filled through the setters; no value is checked on the way in.
 */
package com.pelvezo.hccn.capp.model.customer;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Serializable works for every field here because String, Short and BigDecimal are serializable
 * and boolean is primitive.
 */
public class CustomerInfo implements Serializable {
    private String mAddress;
    private String mClientServicePhone;
    private String mName;
    private String mPhone;
    private String mWeChatId;
    private String mBankAccountNumber;
    /**
     * Being a primitive, this is false, never null, after the no-arg constructor.
     */
    private boolean mDirectDebitEnabled;
    /**
     * Boxed, so it may be null; unboxing the getter's result to short would then throw a
     * NullPointerException.
     */
    private Short mRunningLoans;
    /**
     * Null after the no-arg constructor until setAmountToPay or the full constructor supplies a
     * value.
     */
    private BigDecimal mAmountToPay;

    /**
     * Leaves every reference field null and the direct debit flag false.
     */
    public CustomerInfo() {
    }

    /**
     * The first six parameters are all Strings, so swapping two of them in a call compiles
     * silently; keep the order address, service phone, name, phone, WeChat id, account number.
     */
    public CustomerInfo(String address, String clientServicePhone, String name, String phone, String weChatId,
                        String bankAccountNumber, boolean directDebitEnable, Short runningLoans, BigDecimal amountToPay) {
        this.mAddress = address;
        this.mClientServicePhone = clientServicePhone;
        this.mName = name;
        this.mPhone = phone;
        this.mWeChatId = weChatId;
        this.mBankAccountNumber = bankAccountNumber;
        this.mDirectDebitEnabled = directDebitEnable;
        this.mRunningLoans = runningLoans;
        this.mAmountToPay = amountToPay;
    }

    public String getAddress() {
        return mAddress;
    }

    public void setAddress(String address) {
        this.mAddress = address;
    }

    public String getClientServicePhone() {
        return mClientServicePhone;
    }

    public void setClientServicePhone(String clientServicePhone) {
        this.mClientServicePhone = clientServicePhone;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public String getPhone() {
        return mPhone;
    }

    public void setPhone(String phone) {
        this.mPhone = phone;
    }

    public String getWeChatId() {
        return mWeChatId;
    }

    public void setWeChatId(String weChatId) {
        this.mWeChatId = weChatId;
    }

    public String getBankAccountNumber() {
        return mBankAccountNumber;
    }

    public void setBankAccountNumber(String bankAccountNumber) {
        this.mBankAccountNumber = bankAccountNumber;
    }

    public boolean getDirectDebitEnabled() {
        return mDirectDebitEnabled;
    }

    public void setDirectDebitEnabled(boolean directDebitEnabled) {
        this.mDirectDebitEnabled = directDebitEnabled;
    }

    public Short getRunningLoans() {
        return mRunningLoans;
    }

    public void setRunningLoans(Short runningLoans) {
        this.mRunningLoans = runningLoans;
    }

    public BigDecimal getAmountToPay() {
        return mAmountToPay;
    }

    public void setAmountToPay(BigDecimal amountToPay) {
        this.mAmountToPay = amountToPay;
    }
}
