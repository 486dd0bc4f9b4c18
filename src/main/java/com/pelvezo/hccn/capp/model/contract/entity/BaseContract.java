package com.pelvezo.hccn.capp.model.contract.entity;

import android.content.Context;

import com.pelvezo.hccn.capp.api.dto.enums.ContractColor;
import com.pelvezo.hccn.capp.api.dto.enums.ContractStatus;
import com.pelvezo.hccn.capp.api.dto.enums.ContractType;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * Base class for all contract types
 */
public abstract class BaseContract implements Serializable {

    private Date mStartDate;

    private Date mNextDueDate;

    private ContractColor mColor;

    private long mContractId;

    private BigDecimal mNextPayAmount;

    /**
     * Boxed, so it may be null; callers that unbox it must check for null first.
     */
    private Integer mDaysUntilNextDueDate;

    private boolean mIsNew;

    private boolean mDirectDebitEnabled;

    /**
     * Protected so subclasses can switch on it directly. The constructor stores it without
     * checking it against the subclass.
     */
    protected ContractType mType;

    private ContractStatus mStatus;

    private String mContractNo;

    public BaseContract(ContractStatus status,
                        final Date startDate,
                        final Date nextDueDate,
                        final long contractId,
                        final String contractNo,
                        final ContractColor color,
                        final BigDecimal nextPayAmount,
                        final Integer daysUntilNextDueDate,
                        final boolean isNew,
                        final boolean directDebitEnabled,
                        final ContractType type) {
        mStatus = status;
        mStartDate = startDate;
        mNextDueDate = nextDueDate;
        mContractId = contractId;
        mContractNo = contractNo;
        mColor = color;
        mNextPayAmount = nextPayAmount;
        mDaysUntilNextDueDate = daysUntilNextDueDate;
        mIsNew = isNew;
        mDirectDebitEnabled = directDebitEnabled;
        mType = type;
    }

    public ContractColor getColor() {
        return mColor;
    }

    public BigDecimal getNextPayAmount() {
        return mNextPayAmount;
    }

    public Date getStartDate() {
        return mStartDate;
    }

    public Date getNextDueDate() {
        return mNextDueDate;
    }

    public long getId() {
        return mContractId;
    }

    public String getContractNo() {
        return mContractNo;
    }

    public boolean isNew() {
        return mIsNew;
    }

    public Integer getDaysUntilNextDueDate() {
        return mDaysUntilNextDueDate;
    }

    public ContractType getType() {
        return mType;
    }

    public ContractStatus getStatus() {
        return mStatus;
    }

    public boolean isDirectDebitEnabled() {
        return mDirectDebitEnabled;
    }

    /**
     *  Two contracts are equal when their ids are equal
     */
    @Override
    public boolean equals(final Object object) {
        // Only the id is compared. Type, status and subclass are ignored, so a Contract and an
        // InstantLimitContract with the same id are equal.
        return object != null && object instanceof BaseContract && getId() == ((BaseContract) object).getId();
    }

    @Override
    public int hashCode() {
        return (int) (getId() ^ (getId() >>> 32));
    }

    /**
     * @return the type icon representing the contract
     */
    public abstract int getTypeIconResId();

    /**
     * @return icon for the history list.
     */
    public abstract int getHistoryIconRes();

    /**
     * Returns a string representing the type of this contract.
     */
    public abstract String getTypeLabel(Context context);

    /**
     * Returns a string representing the type of this contract with contract value
     */
    public abstract String getTypeLabelWithAmount(Context context);

    /**
     * Returns a string representing the amount of this contract.
     * @return loan amount or available limit, integer part
     */
    public abstract String getAmountText(Context context);

    /**
     * Returns a string representing the amount of this contract.
     * @return loan amount or available limit, decimal part
     */
    public abstract String getAmountDecimalText(Context context);
}
