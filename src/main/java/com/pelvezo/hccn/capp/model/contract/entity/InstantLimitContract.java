/*
 * Models a revolving instant-limit contract on top of the shared contract state, storing the
 * installment, the available, current and maximum limits, past-due and current debt, and whether
 * the limit can be raised. Its display helpers return fixed icon and label resources whatever type
 * is stored. They show the available limit as the main amount, split into integer and decimal
 * parts, and use the current limit when the label is combined with an amount.
 */
package com.pelvezo.hccn.capp.model.contract.entity;

import android.content.Context;

import com.pelvezo.hccn.capp.R;
import com.pelvezo.hccn.capp.api.dto.enums.ContractColor;
import com.pelvezo.hccn.capp.api.dto.enums.ContractStatus;
import com.pelvezo.hccn.capp.api.dto.enums.ContractType;
import com.pelvezo.hccn.capp.util.TextFormatUtils;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class InstantLimitContract extends BaseContract implements Serializable {

    private BigDecimal mInstallment;

    private BigDecimal mAvailableLimit;

    private BigDecimal mCurrentLimit;

    private BigDecimal mMaxLimit;

    private BigDecimal mPastDueDebt;

    private boolean mEligibleForIncrease;

    private BigDecimal mCurrentDebt;

    public InstantLimitContract(final ContractStatus status,
                                   final Date startDate,
                                   final Date nextDueDate,
                                   final long id,
                                   final String contractNo,
                                   final BigDecimal installment,
                                   final BigDecimal availableLimit,
                                   final BigDecimal currentLimit,
                                   final BigDecimal maxLimit,
                                   final BigDecimal pastDueDebt,
                                   final BigDecimal currentDebt,
                                   final ContractColor color,
                                   final boolean isNew,
                                   final boolean directDebitEnabled,
                                   final boolean eligibleForIncrease,
                                   final BigDecimal nextPayAmount,
                                   final Integer daysUntilNextDueDate,
                                   final ContractType type
                                ) {
        // Arguments are reordered to match the superclass constructor. The type is passed through
        // unchanged, so getType returns the caller's value even though the icons and labels below
        // are fixed.
        super(status, startDate, nextDueDate, id, contractNo, color, nextPayAmount, daysUntilNextDueDate, isNew,
                directDebitEnabled, type);
        mInstallment = installment;
        mAvailableLimit = availableLimit;
        mCurrentLimit = currentLimit;
        mMaxLimit = maxLimit;
        mPastDueDebt = pastDueDebt;
        mEligibleForIncrease = eligibleForIncrease;
        mCurrentDebt = currentDebt;
    }

    @Override
    public int getTypeIconResId() {
        return R.drawable.ic_goods_il;
    }

    @Override
    public int getHistoryIconRes() {
        // The history icon and the type icon are the same drawable for this contract kind, unlike
        // cash loans in Contract.
        return getTypeIconResId();
    }

    @Override
    public String getTypeLabel(final Context context) {
        return context.getString(R.string.home_il_instant_limit);
    }

    @Override
    public String getAmountText(final Context context) {
        // The integer part of the available limit, not the current limit, is formatted into the
        // amount resource string.
        return context.getString(R.string.home_il_available_limit_value,
                TextFormatUtils.getIntegerPartString(getAvailableLimit()));
    }

    @Override
    public String getAmountDecimalText(final Context context) {
        return TextFormatUtils.formatDecimalPartAsMoney(TextFormatUtils.getFractionalPartString(getAvailableLimit()));
    }

    @Override
    public String getTypeLabelWithAmount(final Context context) {
        // This uses the current limit, while getAmountText and getAmountDecimalText use the
        // available limit, so the two texts can show different figures.
        return context.getString(R.string.home_il_contract_label,
                TextFormatUtils.getIntegerPartString(getCurrentLimit(), false));
    }

    public BigDecimal getInstallment() {
        return mInstallment;
    }

    public BigDecimal getAvailableLimit() {
        return mAvailableLimit;
    }

    public BigDecimal getMaxLimit() {
        return mMaxLimit;
    }

    public BigDecimal getPastDueDebt() {
        return mPastDueDebt;
    }

    public BigDecimal getCurrentLimit() {
        return mCurrentLimit;
    }

    public boolean isEligibleForIncrease() {
        return mEligibleForIncrease;
    }

    public BigDecimal getCurrentDebt() {
        return mCurrentDebt;
    }
}
