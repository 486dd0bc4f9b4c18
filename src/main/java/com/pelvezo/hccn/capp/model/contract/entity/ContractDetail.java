/*
 * Holds the full detail of one contract as a mutable bean that stands apart from the BaseContract
 * hierarchy: identifiers, term counts, amounts, dates, goods description, channel and two flags.
 * It can be created empty and filled through setters, or filled at once by the all-arguments
 * constructor, which narrows the numeric counts to Short. Getters return the stored references as
 * they are, so wrapper fields that were never set come back null.
 */
package com.pelvezo.hccn.capp.model.contract.entity;

import com.pelvezo.hccn.capp.api.dto.enums.ContractColor;
import com.pelvezo.hccn.capp.api.dto.enums.ContractStatus;
import com.pelvezo.hccn.capp.api.dto.enums.ContractType;
import com.pelvezo.hccn.capp.api.dto.enums.GoodsCategory;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class ContractDetail implements Serializable {

    /**
     * Wrapper types let an instance made with the no-argument constructor report a missing id or
     * count as null rather than zero.
     */
    private Long mContractId;

    private Short mDaysUntilNextDueDate;

    private BigDecimal mDebt;

    private BigDecimal mLoanAmount;

    private BigDecimal mNextPayAmount;

    private BigDecimal mPenalty;

    private ContractColor mContractColor;

    private ContractStatus mContractStatus;

    private ContractType mContractType;

    private GoodsCategory mGoodsCategory;

    private Date mStartDate;

    private Date mEndDate;

    private Date mNextDueDate;

    private Short mPaidTerms;

    private Short mLeftTerms;

    private String mContractNo;

    private String mGoodsBrand;

    private String mGoodsModel;

    private String mGoodsName;

    private String mProductChannel;

    /**
     * The primitive flags default to false when the no-argument constructor is used.
     */
    private boolean mFlexiblePackage;

    private boolean mInsurance;

    /**
     * Leaves every reference field null and both flags false until the setters are called.
     */
    public ContractDetail() {
    }

    public ContractDetail(final long contractId,
                          final String contractNo,
                          final int paidTerms,
                          final int leftTerms,
                          final int daysUntilNextDueDate,
                          final BigDecimal loanAmount,
                          final BigDecimal nextPayAmount,
                          final Date startDate,
                          final ContractType contractType,
                          final GoodsCategory goodsCategory,
                          final ContractColor contractColor,
                          final String productChannel,
                          final String goodsBrand,
                          final String goodsModel,
                          final String goodsName,
                          final Date endDate,
                          final Date nextDueDate,
                          final BigDecimal debt,
                          final BigDecimal penalty,
                          final Boolean flexiblePackage,
                          final Boolean insurance,
                          final ContractStatus contractStatus) {
        // The primitive id is boxed into the Long field, so this constructor never leaves the id
        // null.
        mContractId = contractId;
        // The int-to-short casts keep only the low 16 bits, so 40000 becomes -25536; counts must
        // stay within -32768 to 32767 to be stored unchanged.
        mDaysUntilNextDueDate = (short) daysUntilNextDueDate;
        mLeftTerms = (short) leftTerms;
        mPaidTerms = (short) paidTerms;
        mContractNo = contractNo;
        mGoodsBrand = goodsBrand;
        mGoodsModel = goodsModel;
        mGoodsName = goodsName;
        mProductChannel = productChannel;
        mEndDate = endDate;
        mNextDueDate = nextDueDate;
        mDebt = debt;
        mLoanAmount = loanAmount;
        mNextPayAmount = nextPayAmount;
        mPenalty = penalty;
        // The Boolean parameters are unboxed into primitive fields, so passing null for either
        // flag throws a NullPointerException.
        mFlexiblePackage = flexiblePackage;
        mInsurance = insurance;
        mContractColor = contractColor;
        mContractStatus = contractStatus;
        mContractType = contractType;
        mGoodsCategory = goodsCategory;
        mStartDate = startDate;
    }

    public Date getStartDate() {
        return mStartDate;
    }

    public void setStartDate(final Date startDate) {
        mStartDate = startDate;
    }

    public Long getContractId() {
        return mContractId;
    }

    public void setContractId(final Long contractId) {
        mContractId = contractId;
    }

    public ContractColor getContractColor() {
        return mContractColor;
    }

    public void setContractColor(final ContractColor contractColor) {
        mContractColor = contractColor;
    }

    public String getContractNo() {
        return mContractNo;
    }

    public void setContractNo(final String contractNo) {
        mContractNo = contractNo;
    }

    public ContractStatus getContractStatus() {
        return mContractStatus;
    }

    public void setContractStatus(final ContractStatus contractStatus) {
        mContractStatus = contractStatus;
    }

    public ContractType getContractType() {
        return mContractType;
    }

    public void setContractType(final ContractType contractType) {
        mContractType = contractType;
    }

    /**
     * Returns the stored Short, and a caller that unboxes it gets a NullPointerException when the
     * field was never set.
     */
    public Short getDaysUntilNextDueDate() {
        return mDaysUntilNextDueDate;
    }

    /**
     * The setters take Short directly, so unlike the constructor they do no narrowing.
     */
    public void setDaysUntilNextDueDate(final Short daysUntilNextDueDate) {
        mDaysUntilNextDueDate = daysUntilNextDueDate;
    }

    public BigDecimal getDebt() {
        return mDebt;
    }

    public void setDebt(final BigDecimal debt) {
        mDebt = debt;
    }

    public Date getEndDate() {
        return mEndDate;
    }

    public void setEndDate(final Date endDate) {
        mEndDate = endDate;
    }

    public String getGoodsBrand() {
        return mGoodsBrand;
    }

    public void setGoodsBrand(final String goodsBrand) {
        mGoodsBrand = goodsBrand;
    }

    public GoodsCategory getGoodsCategory() {
        return mGoodsCategory;
    }

    public void setGoodsCategory(final GoodsCategory goodsCategory) {
        mGoodsCategory = goodsCategory;
    }

    public String getGoodsModel() {
        return mGoodsModel;
    }

    public void setGoodsModel(final String goodsModel) {
        mGoodsModel = goodsModel;
    }

    public String getGoodsName() {
        return mGoodsName;
    }

    public void setGoodsName(final String goodsName) {
        mGoodsName = goodsName;
    }

    public Short getLeftTerms() {
        return mLeftTerms;
    }

    public void setLeftTerms(final Short leftTerms) {
        mLeftTerms = leftTerms;
    }

    public BigDecimal getLoanAmount() {
        return mLoanAmount;
    }

    public void setLoanAmount(final BigDecimal loanAmount) {
        mLoanAmount = loanAmount;
    }

    public Date getNextDueDate() {
        return mNextDueDate;
    }

    public void setNextDueDate(final Date nextDueDate) {
        mNextDueDate = nextDueDate;
    }

    /**
     * Reads the field stored by the constructor as the next pay amount, under a longer accessor
     * name.
     */
    public BigDecimal getNextPaymentAmount() {
        return mNextPayAmount;
    }

    public void setNextPaymentAmount(final BigDecimal nextPayAmount) {
        mNextPayAmount = nextPayAmount;
    }

    public Short getPaidTerms() {
        return mPaidTerms;
    }

    public void setPaidTerms(final Short paidTerms) {
        mPaidTerms = paidTerms;
    }

    public BigDecimal getPenalty() {
        return mPenalty;
    }

    public void setPenalty(final BigDecimal penalty) {
        mPenalty = penalty;
    }

    public String getProductChannel() {
        return mProductChannel;
    }

    public void setProductChannel(final String productChannel) {
        mProductChannel = productChannel;
    }

    public boolean isInsurance() {
        return mInsurance;
    }

    public void setInsurance(final boolean insurance) {
        mInsurance = insurance;
    }

    public boolean isFlexiblePackage() {
        return mFlexiblePackage;
    }

    public void setFlexiblePackage(final boolean flexiblePackage) {
        mFlexiblePackage = flexiblePackage;
    }
}
