/*
 * Holds the detailed view of one contract as Gson reads it from JSON, with each field bound to the
 * key in its @SerializedName, plus getters, setters and a long constructor for building one in
 * code. It implements Serializable, and Java serialization can write it because every field is a
 * String, Date, BigDecimal, boxed number, Boolean or enum. Fields stay null until Gson, a setter
 * or the constructor fills them, and Gson leaves keys that are missing from the JSON unset.
 */
package com.pelvezo.hccn.capp.api.dto;

import com.pelvezo.hccn.capp.api.dto.enums.ContractColor;
import com.pelvezo.hccn.capp.api.dto.enums.ContractType;
import com.pelvezo.hccn.capp.api.dto.enums.GoodsCategory;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class ContractDetailDTO implements Serializable {

    @SerializedName("contractId")
    private Long mContractId;
    /**
     * Day and term counts are boxed Short, so each holds at most 32767 and is null when its key is
     * missing.
     */
    @SerializedName("daysUntilNextDueDate")
    private Short mDaysUntilNextDueDate;
    /**
     * The total number of terms; nothing here ties it to paidTerms plus leftTerms.
     */
    @SerializedName("terms")
    private Short mTerms;
    @SerializedName("paidTerms")
    private Short mPaidTerms;
    @SerializedName("leftTerms")
    private Short mLeftTerms;
    @SerializedName("contractNo")
    private String mContractNo;
    @SerializedName("goodsBrand")
    private String mGoodsBrand;
    @SerializedName("goodsModel")
    private String mGoodsModel;
    @SerializedName("goodsName")
    private String mGoodsName;
    @SerializedName("productChannel")
    private String mProductChannel;
    @SerializedName("endDate")
    private Date mEndDate;
    @SerializedName("nextDueDate")
    private Date mNextDueDate;
    @SerializedName("debt")
    private BigDecimal mDebt;
    @SerializedName("loanAmount")
    private BigDecimal mLoanAmount;
    @SerializedName("nextPayAmount")
    private BigDecimal mNextPayAmount;
    @SerializedName("availableLimit")
    private BigDecimal mAvailableLimit;
    @SerializedName("currentLimit")
    private BigDecimal mCurrentLimit;
    @SerializedName("penalty")
    private BigDecimal mPenalty;
    @SerializedName("maxLimit")
    private BigDecimal mMaxLimit;
    @SerializedName("flexiblePackage")
    private Boolean mFlexiblePackage;
    @SerializedName("insurance")
    private Boolean mInsurance;
    @SerializedName("contractColor")
    private ContractColor mContractColor;
    /**
     * Unlike ContractDTO, which reads contractStatus into the ContractStatus enum, this keeps the
     * raw string, so whatever the server sends is stored as it is.
     */
    @SerializedName("contractStatus")
    private String mContractStatus;
    @SerializedName("contractType")
    private ContractType mContractType;
    @SerializedName("goodsCategory")
    private GoodsCategory mGoodsCategory;
    @SerializedName("startDate")
    private Date mStartDate;
    @SerializedName("pastDueDebt")
    private BigDecimal mPastDueDebt;
    @SerializedName("currentDebt")
    private BigDecimal mCurrentDebt;
    @SerializedName("eligibleForIncrease")
    private Boolean mEligibleForIncrease;
    /**
     * Comes from the JSON key isOverdue, while its accessors are named getOverdue and setOverdue.
     */
    @SerializedName("isOverdue")
    private Boolean mIsOverdue;

    /**
     * Leaves every field null for Gson or the setters to fill.
     */
    public ContractDetailDTO() {
    }

    /**
     * Arguments are positional, and term, paidTerm, leftTerm and daysUntilNextDueDate are all int,
     * so a swapped pair compiles and ends up in the wrong field. Available, current and max limit,
     * past-due debt, current debt and the eligibility and overdue flags are not parameters and
     * stay null.
     */
    public ContractDetailDTO(long contractId, String contractNumber, int term, int paidTerm, int leftTerm,
                             int daysUntilNextDueDate, BigDecimal loanAmount, BigDecimal nextPayAmount, Date startDate, ContractType type, GoodsCategory category,
                             ContractColor color, String productChannel, String brand, String model, String goodsName,
                             Date endDate, Date nextDueDate, BigDecimal debt, BigDecimal penalty, Boolean flexiblePackage, Boolean insurance, String contractStatus) {
        mContractId = contractId;
        // Narrowing keeps only the low 16 bits, so 40000 becomes -25536; the three term counts
        // below are cast the same way.
        mDaysUntilNextDueDate = (short) daysUntilNextDueDate;
        mTerms = (short) term;
        mLeftTerms = (short) leftTerm;
        mPaidTerms = (short) paidTerm;
        mContractNo = contractNumber;
        mGoodsBrand = brand;
        mGoodsModel = model;
        mGoodsName = goodsName;
        mProductChannel = productChannel;
        mEndDate = endDate;
        mNextDueDate = nextDueDate;
        mDebt = debt;
        mLoanAmount = loanAmount;
        mNextPayAmount = nextPayAmount;
        mPenalty = penalty;
        mFlexiblePackage = flexiblePackage;
        mInsurance = insurance;
        mContractColor = color;
        // Stored as given, with no check against any set of known statuses.
        mContractStatus = contractStatus;
        mContractType = type;
        mGoodsCategory = category;
        mStartDate = startDate;
    }


    public ContractColor getContractColor() {
        return mContractColor;
    }

    public void setContractColor(ContractColor contractColor) {
        this.mContractColor = contractColor;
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

    public void setContractNo(String contractNo) {
        this.mContractNo = contractNo;
    }

    /**
     * Returns the raw string, which is null when the JSON had no contractStatus.
     */
    public String getContractStatus() {
        return mContractStatus;
    }

    public void setContractStatus(String contractStatus) {
        this.mContractStatus = contractStatus;
    }

    public ContractType getContractType() {
        return mContractType;
    }

    public void setContractType(ContractType contractType) {
        this.mContractType = contractType;
    }

    public BigDecimal getCurrentDebt() {
        return mCurrentDebt;
    }

    public void setCurrentDebt(BigDecimal currentDebt) {
        this.mCurrentDebt = currentDebt;
    }

    public BigDecimal getCurrentLimit() {
        return mCurrentLimit;
    }

    public void setCurrentLimit(BigDecimal currentLimit) {
        this.mCurrentLimit = currentLimit;
    }

    /**
     * Returns the boxed Short, which is null when the JSON had no such key; unboxing that into a
     * short throws NullPointerException.
     */
    public Short getDaysUntilNextDueDate() {
        return mDaysUntilNextDueDate;
    }

    /**
     * Takes a Short directly, so no narrowing from int happens here, unlike in the constructor.
     */
    public void setDaysUntilNextDueDate(Short daysUntilNextDueDate) {
        this.mDaysUntilNextDueDate = daysUntilNextDueDate;
    }

    public BigDecimal getDebt() {
        return mDebt;
    }

    public void setDebt(BigDecimal debt) {
        this.mDebt = debt;
    }

    /**
     * The parameterized constructor never sets this, so on an instance built that way it returns
     * null until setEligibleForIncrease is called.
     */
    public Boolean getEligibleForIncrease() {
        return mEligibleForIncrease;
    }

    public void setEligibleForIncrease(Boolean eligibleForIncrease) {
        this.mEligibleForIncrease = eligibleForIncrease;
    }

    public Boolean getFlexiblePackage() {
        return mFlexiblePackage;
    }

    public void setFlexiblePackage(Boolean flexiblePackage) {
        this.mFlexiblePackage = flexiblePackage;
    }

    public String getGoodsBrand() {
        return mGoodsBrand;
    }

    public void setGoodsBrand(String goodsBrand) {
        this.mGoodsBrand = goodsBrand;
    }

    public GoodsCategory getGoodsCategory() {
        return mGoodsCategory;
    }

    public void setGoodsCategory(GoodsCategory goodsCategory) {
        this.mGoodsCategory = goodsCategory;
    }

    public String getGoodsModel() {
        return mGoodsModel;
    }

    public void setGoodsModel(String goodsModel) {
        this.mGoodsModel = goodsModel;
    }

    public String getGoodsName() {
        return mGoodsName;
    }

    public void setGoodsName(String goodsName) {
        this.mGoodsName = goodsName;
    }

    public Boolean getInsurance() {
        return mInsurance;
    }

    public void setInsurance(Boolean insurance) {
        this.mInsurance = insurance;
    }

    public Short getLeftTerms() {
        return mLeftTerms;
    }

    public void setLeftTerms(Short leftTerms) {
        this.mLeftTerms = leftTerms;
    }

    public BigDecimal getLoanAmount() {
        return mLoanAmount;
    }

    public void setLoanAmount(BigDecimal loanAmount) {
        this.mLoanAmount = loanAmount;
    }

    public BigDecimal getMaxLimit() {
        return mMaxLimit;
    }

    public void setMaxLimit(BigDecimal maxLimit) {
        this.mMaxLimit = maxLimit;
    }

    public Date getNextDueDate() {
        return mNextDueDate;
    }

    public void setNextDueDate(Date nextDueDate) {
        this.mNextDueDate = nextDueDate;
    }

    public BigDecimal getNextPayAmount() {
        return mNextPayAmount;
    }

    public void setNextPayAmount(BigDecimal nextPayAmount) {
        this.mNextPayAmount = nextPayAmount;
    }

    /**
     * Paid and left term counts are read separately from the JSON; this class does not derive
     * either one from the other or from terms.
     */
    public Short getPaidTerms() {
        return mPaidTerms;
    }

    public void setPaidTerms(Short paidTerms) {
        this.mPaidTerms = paidTerms;
    }

    /**
     * Stays null after the parameterized constructor, as do the limit fields and current debt;
     * only Gson or the setter fills it.
     */
    public BigDecimal getPastDueDebt() {
        return mPastDueDebt;
    }

    public void setPastDueDebt(BigDecimal pastDueDebt) {
        this.mPastDueDebt = pastDueDebt;
    }

    public BigDecimal getPenalty() {
        return mPenalty;
    }

    public void setPenalty(BigDecimal penalty) {
        this.mPenalty = penalty;
    }

    public String getProductChannel() {
        return mProductChannel;
    }

    public void setProductChannel(String productChannel) {
        this.mProductChannel = productChannel;
    }

    public Date getStartDate() {
        return mStartDate;
    }

    public void setStartDate(Date startDate) {
        this.mStartDate = startDate;
    }

    public Short getTerms() {
        return mTerms;
    }

    public void setTerms(Short terms) {
        this.mTerms = terms;
    }

    /**
     * Null after the parameterized constructor, because that constructor has no limit parameters.
     */
    public BigDecimal getAvailableLimit() {
        return mAvailableLimit;
    }

    public void setAvailableLimit(BigDecimal availableLimit) {
        this.mAvailableLimit = availableLimit;
    }

    public Date getEndDate() {
        return mEndDate;
    }

    public void setEndDate(Date endDate) {
        this.mEndDate = endDate;
    }

    /**
     * A missing isOverdue key gives null rather than false, so callers that unbox it in a
     * condition must handle null first.
     */
    public Boolean getOverdue() {
        return mIsOverdue;
    }

    /**
     * Accepts null, which getOverdue then returns as null.
     */
    public void setOverdue(Boolean overdue) {
        this.mIsOverdue = overdue;
    }

}
