/*
 * Represents a cash or point-of-sale loan contract built on the shared contract state, adding loan
 * amount, goods category, product channel, paid and remaining terms, and current debt. Its display
 * helpers switch on the inherited contract type. Cash loans use fixed drawable and string
 * resources, while POS loans take their icon and name from the goods category. The amount helpers
 * split the loan amount into integer and decimal text through TextFormatUtils.
 */
package com.pelvezo.hccn.capp.model.contract.entity;

import android.content.Context;

import com.pelvezo.hccn.capp.R;
import com.pelvezo.hccn.capp.api.dto.enums.ContractColor;
import com.pelvezo.hccn.capp.api.dto.enums.ContractStatus;
import com.pelvezo.hccn.capp.api.dto.enums.ContractType;
import com.pelvezo.hccn.capp.api.dto.enums.GoodsCategory;
import com.pelvezo.hccn.capp.util.TextFormatUtils;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class Contract extends BaseContract implements Serializable {

    private BigDecimal mLoanAmount;

    private GoodsCategory mGoodsCategory;

    private String mProductChannel;

    private Integer mPaidTerms;

    private Integer mLeftTerms;

    private BigDecimal mCurrentDebt;

    public Contract(final ContractStatus status, final long id, final String contractNo, final Integer paidTerms,
            final Integer leftTerms, final Integer daysUntilNextDueDate, final BigDecimal nextPayAmount,
            final BigDecimal loanAmount, final Date startDate, final Date nextDueDate, final ContractType type, final GoodsCategory goodsCategory,
            final ContractColor color, final String productChannel, final boolean isNew, final boolean directDebitEnabled, final BigDecimal currentDebt) {
        // The parameter order here differs from the superclass constructor, so each value is
        // placed by hand at its matching position; reordering either list means updating both.
        super(status, startDate, nextDueDate, id, contractNo, color, nextPayAmount, daysUntilNextDueDate, isNew,
                directDebitEnabled, type);

        mLoanAmount = loanAmount;
        mPaidTerms = paidTerms;
        mLeftTerms = leftTerms;
        mCurrentDebt = currentDebt;

        mGoodsCategory = goodsCategory;
        mProductChannel = productChannel;
    }

    /**
     * @return currency allocated loan amount
     */
    public BigDecimal getLoanAmount() {
        return mLoanAmount;
    }

    public GoodsCategory getGoodsCategory() {
        return mGoodsCategory;
    }

    public String getProductChannel() {
        return mProductChannel;
    }

    @Override
    public int getTypeIconResId() {
        final int iconResId;

        switch (mType) {
            case CASH_LOAN:
                iconResId = R.drawable.ic_goods_cash;
                break;

            case POS_LOAN:
                // A POS loan built with a null goods category fails here with a
                // NullPointerException.
                iconResId = mGoodsCategory.getIconResId();
                break;

            // Any type other than the two loan types, such as an instant-limit type passed to this
            // class, throws instead of falling back to a default icon.
            default:
                throw new RuntimeException("Unexpected ContractType value");
        }

        return iconResId;
    }

    @Override
    public int getHistoryIconRes() {
        // Cash loans get a history icon that differs from their type icon; every other type reuses
        // getTypeIconResId and so throws on the same unexpected types.
        return mType == ContractType.CASH_LOAN ? R.drawable.ic_cash_loan : getTypeIconResId();
    }

    @Override
    public String getTypeLabel(final Context context) {
        final String label;
        switch (mType) {
            case CASH_LOAN:
                label = context.getString(R.string.loan_cash);
                break;
            case POS_LOAN:
                // The goods category's name is resolved first and then inserted into the label
                // format string.
                label = context.getString(R.string.home_contract_name_label,
                        context.getString(getGoodsCategory().getNameResId()));
                break;
            default:
                throw new RuntimeException("Unexpected ContractType value");
        }

        return label;
    }

    @Override
    public String getTypeLabelWithAmount(final Context context) {
        // The label and the integer part of the loan amount are joined with no separator, and the
        // 元 suffix is appended after them.
        return  getTypeLabel(context)
                + TextFormatUtils.getIntegerPartString(getLoanAmount(), false) + "元";
    }

    @Override
    public String getAmountText(final Context context) {
        return TextFormatUtils.getIntegerPartString(getLoanAmount());
    }

    @Override
    public String getAmountDecimalText(final Context context) {
        // Pairs with getAmountText, so that together they render the loan amount as separate
        // integer and decimal strings.
        return TextFormatUtils.formatDecimalPartAsMoney(TextFormatUtils.getFractionalPartString(getLoanAmount()));
    }

    public BigDecimal getCurrentDebt() {
        return mCurrentDebt;
    }

    public Integer getPaidTerms() {
        return mPaidTerms;
    }

    public Integer getLeftTerms() {
        return mLeftTerms;
    }
}
