package com.pelvezo.hccn.capp.api.dto;

import com.pelvezo.hccn.capp.api.dto.enums.ContractColor;
import com.pelvezo.hccn.capp.api.dto.enums.ContractStatus;
import com.pelvezo.hccn.capp.api.dto.enums.ContractType;
import com.pelvezo.hccn.capp.api.dto.enums.GoodsCategory;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.util.Date;

/**
 * One contract as sent in the contracts list. Every field is a boxed type, so any key missing from
 * the JSON reads back as null. Check before unboxing a Boolean or Integer getter.
 */
public class ContractDTO {
    @SerializedName("contractId")
    @Expose
    private Long mContractId;
    @SerializedName("isNew")
    @Expose
    private Boolean mIsNew;
    /**
     * Integer here, while ContractDetailDTO reads the same key as Short.
     */
    @SerializedName("daysUntilNextDueDate")
    @Expose
    private Integer mDaysUntilNextDueDate;
    @SerializedName("paidTerms")
    @Expose
    private Integer mPaidTerms;
    @SerializedName("leftTerms")
    @Expose
    private Integer mLeftTerms;
    @SerializedName("contractNo")
    @Expose
    private String mContractNo;
    @SerializedName("goodsBrand")
    @Expose
    private String mGoodsBrand;
    @SerializedName("goodsModel")
    @Expose
    private String mGoodsModel;
    @SerializedName("goodsName")
    @Expose
    private String mGoodsName;
    @SerializedName("productChannel")
    @Expose
    private String mProductChannel;
    @SerializedName("endDate")
    @Expose
    private Date mEndDate;
    @SerializedName("nextDueDate")
    @Expose
    private Date mNextDueDate;
    @SerializedName("debt")
    @Expose
    private BigDecimal mDebt;
    @SerializedName("penalty")
    @Expose
    private BigDecimal mPenalty;
    @SerializedName("flexiblePackage")
    @Expose
    private Boolean mFlexiblePackage;
    @SerializedName("insurance")
    @Expose
    private Boolean mInsurance;
    @SerializedName("contractColor")
    @Expose
    private ContractColor mContractColor;
    /**
     * An enum here but a String in ContractDetailDTO. A status value not in ContractStatus
     * deserializes to null.
     */
    @SerializedName("contractStatus")
    @Expose
    private ContractStatus mContractStatus;
    /**
     * DtoConverter picks the entity class from this value, and a null value is treated as a
     * standard contract.
     */
    @SerializedName("contractType")
    @Expose
    private ContractType mContractType;
    @SerializedName("goodsCategory")
    @Expose
    private GoodsCategory mGoodsCategory;
    @SerializedName("startDate")
    @Expose
    private Date mStartDate;
    /**
     * The JSON key is installmentAmount, not installment.
     */
    @SerializedName("installmentAmount")
    @Expose
    private BigDecimal mInstallment;
    @SerializedName("loanAmount")
    @Expose
    private BigDecimal mLoanAmount;
    /**
     * DtoConverter sums this across contracts for the total repayment, skipping nulls.
     */
    @SerializedName("nextPayAmount")
    @Expose
    private BigDecimal mNextPayAmount;
    /**
     * The limits are passed on only for instant-limit contracts.
     */
    @SerializedName("availableLimit")
    @Expose
    private BigDecimal mAvailableLimit;
    @SerializedName("currentLimit")
    @Expose
    private BigDecimal mCurrentLimit;
    @SerializedName("maxLimit")
    @Expose
    private BigDecimal mMaxLimit;
    @SerializedName("pastDueDebt")
    @Expose
    private BigDecimal mPastDueDebt;
    @SerializedName("directDebitEnabled")
    @Expose
    private Boolean mDirectDebitEnabled;
    @SerializedName("currentDebt")
    @Expose
    private BigDecimal mCurrentDebt;
    /**
     * Passed on only for instant-limit contracts.
     */
    @SerializedName("eligibleForIncrease")
    @Expose
    private Boolean mEligibleForIncrease;

    /**
     * @return The ID of contract.
     */
    public Long getContractId() {
        return mContractId;
    }

    /**
     * @return {@code true} if it is new.
     */
    public Boolean isNew() {
        // Null when the server omits isNew, so "if (dto.isNew())" would throw on unboxing.
        return mIsNew;
    }

    /**
     * @return The available limit.
     */
    public BigDecimal getAvailableLimit() {
        return mAvailableLimit;
    }

    /**
     * @return Current limit.
     */
    public BigDecimal getCurrentLimit() {
        return mCurrentLimit;
    }

    /**
     * @return Maximum limit.
     */
    public BigDecimal getMaxLimit() {
        return mMaxLimit;
    }

    /**
     * For Instant Limit only.
     * @return Past due debt.
     */
    public BigDecimal getPastDueDebt() {
        return mPastDueDebt;
    }

    /**
     * For Instant Limit only.
     * @return Installment.
     */
    public BigDecimal getInstallment() {
        return mInstallment;
    }

    /**
     * @return The color of contract.
     */
    public ContractColor getContractColor() {
        return mContractColor;
    }

    /**
     * @return The contracts's number.
     */
    public String getContractNo() {
        return mContractNo;
    }

    /**
     * @return The status of contract.
     */
    public ContractStatus getContractStatus() {
        return mContractStatus;
    }

    /**
     * @return The type of contract.
     */
    public ContractType getContractType() {
        return mContractType;
    }

    /**
     * @return The number of days until due date.
     */
    public Integer getDaysUntilNextDueDate() {
        return mDaysUntilNextDueDate;
    }

    /**
     * @return The debt to paid.
     */
    public BigDecimal getDebt() {
        return mDebt;
    }

    /**
     * @return The end date.
     */
    public Date getEndDate() {
        return mEndDate;
    }

    /**
     * @return {@code true} if it is flexible package.
     */
    public Boolean getFlexiblePackage() {
        return mFlexiblePackage;
    }

    /**
     * @return Goods brand.
     */
    public String getGoodsBrand() {
        return mGoodsBrand;
    }

    /**
     * @return The value of goods category.
     */
    public GoodsCategory getGoodsCategory() {
        return mGoodsCategory;
    }

    /**
     * @return Goods model.
     */
    public String getGoodsModel() {
        return mGoodsModel;
    }

    /**
     * @return The value of goods name.
     */
    public String getGoodsName() {
        return mGoodsName;
    }

    /**
     * @return {@code true} if it is insurance.
     */
    public Boolean getInsurance() {
        return mInsurance;
    }

    /**
     * @return Left terms.
     */
    public Integer getLeftTerms() {
        return mLeftTerms;
    }

    /**
     * For standard contract only.
     * @return The value loan amount.
     */
    public BigDecimal getLoanAmount() {
        return mLoanAmount;
    }

    /**
     * @return The next due date.
     */
    public Date getNextDueDate() {
        return mNextDueDate;
    }

    /**
     * @return The next pay amount.
     */
    public BigDecimal getNextPayAmount() {
        return mNextPayAmount;
    }

    /**
     * @return Paid terms.
     */
    public Integer getPaidTerms() {
        return mPaidTerms;
    }

    /**
     * @return Penalty.
     */
    public BigDecimal getPenalty() {
        return mPenalty;
    }

    /**
     * @return The product channel.
     */
    public String getProductChannel() {
        return mProductChannel;
    }

    /**
     * @return The start date.
     */
    public Date getStartDate() {
        return mStartDate;
    }

    /**
     * For Instant Limit only.
     * @return {@code true} if the contract is eligible for a limit increase, {@code false} otherwise.
     */
    public Boolean isEligibleForIncrease() {
        return mEligibleForIncrease;
    }

    /**
     * @return The current debt.
     */
    public BigDecimal getCurrentDebt() {
        return mCurrentDebt;
    }

    /**
     *
     * @return {@code true} if the contract is a direct debit contract, {@code false} otherwise.
     */
    public Boolean getDirectDebitEnabled() {
        return mDirectDebitEnabled;
    }
}
