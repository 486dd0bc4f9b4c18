/*
 * Renders one contract card on the home page by choosing one of eight layouts that are already in
 * the fragment's view and filling it with that contract's data. displayContract hides every layout
 * first. It then either fills the new-contract layout for status N or calls setItemLayout.
 * setItemLayout routes by contract type and, for loans, by whether the remaining-term, due-date
 * and amount data are all present, and then by color, to one of six standard holders or the
 * instant-limit holder. The holders are built once in onViewCreated and cache child views, so
 * displayContract needs onViewCreated to have run first. Button clicks are sent to the injected
 * Navigator.
 */
package com.pelvezo.hccn.capp.ui.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindDrawable;
import butterknife.BindView;

import com.pelvezo.hccn.capp.R;
import com.pelvezo.hccn.capp.api.dto.enums.ContractStatus;
import com.pelvezo.hccn.capp.model.contract.entity.BaseContract;
import com.pelvezo.hccn.capp.model.contract.entity.Contract;
import com.pelvezo.hccn.capp.model.contract.entity.InstantLimitContract;
import com.pelvezo.hccn.capp.ui.common.fragment.BaseFragment;
import com.pelvezo.hccn.capp.ui.navigation.Navigator;
import com.pelvezo.hccn.capp.util.Log;
import com.pelvezo.hccn.capp.util.TextFormatUtils;

import javax.inject.Inject;

/**
 * Works only through displayContract, which is public. The other bind methods reuse the cached
 * holders and overwrite text, progress and listeners on each call.
 */
public class HomePageContractFragment extends BaseFragment {

    /**
     * ButterKnife binds these eight sibling layouts and the outer container. At most one of the
     * eight is visible after displayContract.
     */
    @BindView(R.id.container)
    View vContent;

    @BindView(R.id.layout_instant_limit)
    View vInstantLimitView;

    @BindView(R.id.layout_normal)
    View vNormalView;

    @BindView(R.id.layout_overdue)
    View vOverdueView;

    @BindView(R.id.layout_due_date)
    View vDueDateView;

    @BindView(R.id.layout_new)
    View vNewView;

    @BindView(R.id.layout_normal_lp)
    View vLastPaymentNormal;

    @BindView(R.id.layout_overdue_lp)
    View vLastPaymentOverdue;

    @BindView(R.id.layout_duedate_lp)
    View vLastPaymentDueDate;

    /**
     * ButterKnife loads these card backgrounds. setBackgroundColor applies them to vContent.
     */
    @BindDrawable(R.drawable.bg_contract_blue)
    Drawable drawBlueBackground;

    @BindDrawable(R.drawable.bg_contract_orange)
    Drawable drawOrangeBackground;

    @BindDrawable(R.drawable.bg_contract_red)
    Drawable drawRedBackground;

    /**
     * Filled through the fragment component in inject(). Every click listener set up by the bind
     * methods depends on it.
     */
    @Inject
    Navigator mNavigator;

    /**
     * Each holder wraps exactly one of the layouts above. The six standard holders share a class
     * because their layouts use the same child view IDs.
     */
    private StandardContractViewHolder mNormalHolder;
    private StandardContractViewHolder mOverdueHolder;
    private StandardContractViewHolder mDueDateHolder;
    private StandardContractViewHolder mLastPaymentNormalHolder;
    private StandardContractViewHolder mLastPaymentOverdueHolder;
    private StandardContractViewHolder mLastPaymentDueDateHolder;
    private InstantLimitContractViewHolder mInstantLimitHolder;

    public static HomePageContractFragment newInstance() {
        return new HomePageContractFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_page_contract;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The holders are built after super.onViewCreated and wrap the bound layout fields. The
        // children they look up are found only inside the layout each holder is given.
        mNormalHolder = new StandardContractViewHolder(vNormalView);
        mOverdueHolder = new StandardContractViewHolder(vOverdueView);
        mDueDateHolder = new StandardContractViewHolder(vDueDateView);
        mLastPaymentNormalHolder = new StandardContractViewHolder(vLastPaymentNormal);
        mLastPaymentOverdueHolder = new StandardContractViewHolder(vLastPaymentOverdue);
        mLastPaymentDueDateHolder = new StandardContractViewHolder(vLastPaymentDueDate);
        mInstantLimitHolder = new InstantLimitContractViewHolder(vInstantLimitView);
    }

    @Override
    protected void inject() {
        // Supplies mNavigator from the fragment's dependency component.
        getFragmentComponent().inject(this);
    }

    /**
     * Shows exactly one card for the given contract, or none if its type is not handled by
     * setItemLayout. It can be called repeatedly, because every layout is reset first.
     */
    public void displayContract(BaseContract contract) {
        // Hiding all eight layouts before choosing one keeps a card from an earlier call from
        // staying on screen. INVISIBLE keeps their space in the container.
        vOverdueView.setVisibility(View.INVISIBLE);
        vDueDateView.setVisibility(View.INVISIBLE);
        vNormalView.setVisibility(View.INVISIBLE);
        vNewView.setVisibility(View.INVISIBLE);
        vInstantLimitView.setVisibility(View.INVISIBLE);
        vLastPaymentDueDate.setVisibility(View.INVISIBLE);
        vLastPaymentOverdue.setVisibility(View.INVISIBLE);
        vLastPaymentNormal.setVisibility(View.INVISIBLE);

        // A new (status N) contract gets only an icon and the plain type label, looked up
        // directly. No holder, amount, progress or buttons are bound for it.
        if (contract.getStatus() == ContractStatus.N) {
            vNewView.setVisibility(View.VISIBLE);

            ImageView icon = (ImageView) vNewView.findViewById(R.id.contract_type_icon);
            TextView contractName = (TextView) vNewView.findViewById(R.id.contract_name);

            icon.setImageResource(contract.getTypeIconResId());
            contractName.setText(contract.getTypeLabel(getContext()));

        } else {
            setItemLayout(contract);
        }
    }

    /**
     * Types other than INSTANT_LIMIT, CASH_LOAN and POS_LOAN match no case, so nothing becomes
     * visible for them.
     */
    private void setItemLayout(BaseContract contract) {
        switch (contract.getType()) {
            case INSTANT_LIMIT:
                // The container background is changed only in this branch. Loan cards leave
                // vContent with whatever background it already had.
                setBackgroundColor(contract);

                // The type says instant limit, but the cast still needs the runtime class check.
                // On a mismatch the method logs and shows nothing.
                if (contract instanceof InstantLimitContract) {
                    vInstantLimitView.setVisibility(View.VISIBLE);
                    bindInstantLimitContract((InstantLimitContract) contract, mInstantLimitHolder);
                } else {
                    Log.wtf("Contract has type INSTANT_LIMIT, but is not InstantLimitContract instance");
                }

                break;

            case CASH_LOAN:
            case POS_LOAN:
                if (contract instanceof Contract) {

                    Contract loanContract = (Contract) contract;

                    // Treats null and zero remaining terms the same way, as "no terms left".
                    boolean isLeftTermsMissing = (loanContract.getLeftTerms() == null || loanContract.getLeftTerms() == 0);

                    // A loan goes to the last-payment layouts if any of its schedule data is
                    // missing. For example, leftTerms 0 with a valid due date and amount still
                    // goes here, while leftTerms 3, a due date and an amount go to the standard
                    // layouts.
                    if (isLeftTermsMissing || loanContract.getNextDueDate() == null || loanContract.getNextPayAmount() == null) {
                        StandardContractViewHolder holder = null;

                        // Color picks the layout: RED uses the normal variant, ORANGE the overdue
                        // variant and BLUE the due-date variant. The chosen layout is made visible
                        // here, and its holder is bound below.
                        switch (contract.getColor()) {
                            case RED:
                                holder = mLastPaymentNormalHolder;
                                vLastPaymentNormal.setVisibility(View.VISIBLE);
                                break;
                            case ORANGE:
                                holder = mLastPaymentOverdueHolder;
                                vLastPaymentOverdue.setVisibility(View.VISIBLE);
                                break;
                            case BLUE:
                                holder = mLastPaymentDueDateHolder;
                                vLastPaymentDueDate.setVisibility(View.VISIBLE);
                                break;
                        }

                        bindLastPaymentContract(loanContract, holder);
                    } else {

                        StandardContractViewHolder holder = null;

                        // Same color-to-layout mapping as the last-payment branch, but on the
                        // standard layouts. This path is taken only when leftTerms is non-null and
                        // non-zero and the due date and amount are present.
                        switch (contract.getColor()) {
                            case RED:
                                holder = mNormalHolder;
                                vNormalView.setVisibility(View.VISIBLE);
                                break;
                            case ORANGE:
                                holder = mOverdueHolder;
                                vOverdueView.setVisibility(View.VISIBLE);
                                break;
                            case BLUE:
                                holder = mDueDateHolder;
                                vDueDateView.setVisibility(View.VISIBLE);
                                break;
                        }

                        bindStandardContract(loanContract, holder);
                    }
                } else {
                    Log.wtf("Contract has type " + contract.getType().name() + ", but is not Contract instance");
                }

                break;
        }
    }

    /**
     * Sets one of the three bound drawables according to the contract's color. Other colors leave
     * the background unchanged.
     */
    private void setBackgroundColor(BaseContract c) {
        switch (c.getColor()) {
            case RED:
                vContent.setBackground(drawRedBackground);
                break;
            case ORANGE:
                vContent.setBackground(drawOrangeBackground);
                break;
            case BLUE:
                vContent.setBackground(drawBlueBackground);
                break;
        }
    }

    // Populate layout with common contract data (type icon, type label, button listeners)
    private void bindCommonData(BaseContract contract, ContractViewHolder holder) {
        // Holder layouts show the type label with its amount, unlike the new-contract layout,
        // which uses the plain label.
        holder.vIcon.setImageResource(contract.getTypeIconResId());
        holder.vContractName.setText(contract.getTypeLabelWithAmount(getContext()));

        // Each bind replaces the earlier listener, so clicks always use the contract from the
        // latest displayContract call.
        holder.vHistoryBtn.setOnClickListener(v -> {
            mNavigator.showPaymentHistory(contract.getId());
        });

        holder.vDetailBtn.setOnClickListener(v -> {
            // The runtime class, not the type field, decides which detail screen opens. The
            // instant-limit screen also gets the contract number.
            if (contract instanceof InstantLimitContract) {
                mNavigator.showInstantLimitDetail(contract.getId(), contract.getContractNo());
            } else {
                mNavigator.showContractDetail(contract.getId());
            }
        });
    }

    /**
     * Fills a loan card that has a full schedule. It relies on setItemLayout having checked that
     * leftTerms is non-null, since leftTerms is unboxed in the sum below.
     */
    private void bindStandardContract(Contract contract, StandardContractViewHolder holder) {
        bindCommonData(contract, holder);

        // Returning true from onTouch consumes every touch, so the seek bar works as a read-only
        // progress chart.
        holder.vSeekBar.setOnTouchListener((v, event) -> true);

        // Chart
        int curedPaidTerms = contract.getPaidTerms() == null ? 0 : contract.getPaidTerms();
        // The bar spans all terms and is filled up to the paid ones. For example, 4 paid and 8
        // left gives max 12 and progress 4. Null paid terms count as 0.
        int seekMax = contract.getLeftTerms() + curedPaidTerms;
        holder.vSeekBar.setMax(seekMax);
        holder.vSeekBar.setProgress(curedPaidTerms);

        // Payment info
        holder.vTermsLeft.setText(getString(R.string.home_terms_left, String.valueOf(contract.getLeftTerms())));
        // The paid count goes to the left progress text and the remaining count to the right
        // progress text.
        holder.vTermsPaid.setText(getString(R.string.home_terms_paid, String.valueOf(curedPaidTerms)));
        holder.vAmount.setText(TextFormatUtils.getIntegerPartString(contract.getNextPayAmount()));
        holder.vDecimalAmount.setText(TextFormatUtils.getFractionalPartString(contract.getNextPayAmount()));

        switch (contract.getColor()) {

            case RED:
                // On the due day itself the label is hidden and a "today" text replaces the day
                // count. Otherwise the label is shown again, because a previous bind may have
                // hidden it.
                if (contract.getDaysUntilNextDueDate() == 0) {
                    holder.vNextPaymentDayLabel.setVisibility(View.GONE);
                    holder.vNextPaymentDay.setText(R.string.home_due_date_today);
                } else {
                    holder.vNextPaymentDayLabel.setVisibility(View.VISIBLE);
                    holder.vNextPaymentDay.setText(getString(R.string.home_days, String.valueOf(contract.getDaysUntilNextDueDate())));
                }

                break;

            case ORANGE:
                // The overdue card shows only a fixed overdue text in the day field. The label's
                // visibility is left as it was.
                holder.vNextPaymentDay.setText(R.string.home_overdue);
                break;

            case BLUE:
                if (contract.getDaysUntilNextDueDate() == 0) {
                    holder.vNextPaymentDay.setText(R.string.home_due_date_today);
                } else {
                    holder.vNextPaymentDay.setText(getString(R.string.home_next_payment_date_complete, String.valueOf(contract.getDaysUntilNextDueDate())));
                }

                // no need for padding
                holder.vSeekBarBottom.setPadding(0, 0, 0, 0);
                holder.vSeekBarBottom.setMax(seekMax);
                // The bottom bar uses the same max and runs one term ahead of the top bar. With 4
                // paid of 12 it shows 5, marking the term now due.
                holder.vSeekBarBottom.setProgress(curedPaidTerms + 1);
                break;
        }
    }

    /**
     * Fills the instant-limit card: optional payment amount, available and used limit, due date,
     * increase button and a warning chosen by color.
     */
    private void bindInstantLimitContract(InstantLimitContract contract, InstantLimitContractViewHolder holder) {
        bindCommonData(contract, holder);

        // Optional payment amount field
        if (contract.getNextPayAmount() != null) {
            holder.vLayoutAmount.setVisibility(View.VISIBLE);
            holder.vAmount.setText(TextFormatUtils.getIntegerPartString(contract.getNextPayAmount()));
            holder.vDecimalAmount.setText(TextFormatUtils.getFractionalPartString(contract.getNextPayAmount()));
        } else {
            // INVISIBLE rather than GONE keeps the amount's space, so the layout does not shift
            // when no payment is due.
            holder.vLayoutAmount.setVisibility(View.INVISIBLE);
        }

        // Available limit
        holder.vAvailableLimit.setText(TextFormatUtils.getIntegerPartString(contract.getAvailableLimit(), true));
        holder.vAvailableLimitDecimal.setText(TextFormatUtils.getFractionalPartString(contract.getAvailableLimit()));

        // Used limit
        holder.vDebt.setText(TextFormatUtils.getIntegerPartString(contract.getCurrentDebt(), true));
        holder.vDebtDecimal.setText(TextFormatUtils.getFractionalPartString(contract.getCurrentDebt()));

        // Next due date
        if (contract.getNextDueDate() != null) {
            holder.vNextDueDate.setText(getString(R.string.home_il_due_date, TextFormatUtils.formatDateShort(contract.getNextDueDate())));
        } else {
            // Clearing the text keeps a due date from an earlier bind from staying visible.
            holder.vNextDueDate.setText(null);
        }

        // Increase Limit btn text
        holder.vIncreaseLimitTxt.setText(getString(R.string.instant_limit_increase_button, TextFormatUtils.getIntegerPartString(contract.getMaxLimit(), false)));

        // Increase Limit btn onClick handling
        holder.vIncreaseLimitBtn.setOnClickListener(v -> {
            // Eligibility is checked again at click time, not just when the button is bound. The
            // maximum limit is passed as an int through intValue().
            if (contract.isEligibleForIncrease()) {
                mNavigator.showInstantLimitIncrease(contract.getContractNo(), contract.getMaxLimit().intValue());
            }
        });

        // Show increase limit btn only if user is eligible for increase
        if (contract.isEligibleForIncrease()) {
            holder.vIncreaseLimitBtn.setVisibility(View.VISIBLE);
        } else {
            holder.vIncreaseLimitBtn.setVisibility(View.GONE);
        }

        // RED shows a day count, or hides it while keeping its space when the count is null.
        // ORANGE and BLUE show a warning plus fixed overdue or due-day texts.
        switch (contract.getColor()) {
            case RED:
                holder.vWarningWrapper.setVisibility(View.GONE);

                if (contract.getDaysUntilNextDueDate() != null) {
                    holder.vNextDueDateDays.setVisibility(View.VISIBLE);
                    holder.vNextDueDateDays.setText(getString(R.string.home_il_due_date_days, String.valueOf(contract.getDaysUntilNextDueDate())));
                } else {
                    holder.vNextDueDateDays.setVisibility(View.INVISIBLE);
                }

                break;

            case ORANGE:
                holder.vWarningWrapper.setVisibility(View.VISIBLE);
                holder.vWarning.setText(R.string.home_overdue_info);
                holder.vNextDueDateDays.setVisibility(View.VISIBLE);
                holder.vNextDueDateDays.setText(getString(R.string.home_il_due_date_days_overdue));
                break;

            case BLUE:
                holder.vWarningWrapper.setVisibility(View.VISIBLE);
                holder.vWarning.setText(R.string.home_due_date_info);
                holder.vNextDueDateDays.setVisibility(View.VISIBLE);
                holder.vNextDueDateDays.setText(getString(R.string.home_il_due_date_days_due_day));
                break;
        }
    }

    /**
     * Fills a loan card whose schedule is incomplete, for example a final payment with no terms
     * left. Null paid and left terms count as 0 here, so nothing is unboxed unsafely.
     */
    private void bindLastPaymentContract(Contract contract, StandardContractViewHolder holder) {
        bindCommonData(contract, holder);

        // Same read-only seek bar as the standard card: all touches are consumed.
        holder.vSeekBar.setOnTouchListener((v, event) -> true);

        // no need for padding
        holder.vSeekBar.setPadding(0, 0, 0, 0);

        int curedPaidTerms = contract.getPaidTerms() == null ? 0 : contract.getPaidTerms();
        int curedLeftTerms = contract.getLeftTerms() == null ? 0 : contract.getLeftTerms();

        // With no paid terms the max falls back to 1. For example, 10 paid and 0 left gives max 10
        // and progress 10, a full bar, while 10 paid and 2 left gives progress 8.
        int seekMax = contract.getPaidTerms() == null ? 1 : contract.getPaidTerms();
        holder.vSeekBar.setMax(seekMax);
        // The default amount is the next payment. The ORANGE case below replaces it with the
        // current debt when there is one.
        holder.vAmount.setText(TextFormatUtils.getIntegerPartString(contract.getNextPayAmount()));
        holder.vDecimalAmount.setText(TextFormatUtils.getFractionalPartString(contract.getNextPayAmount()));

        switch (contract.getColor()) {

            case RED:
                holder.vSeekBar.setProgress(seekMax - curedLeftTerms);
                // RED always shows zero terms left, whatever curedLeftTerms holds. The progress
                // bar still uses the real left count.
                holder.vTermsLeft.setText(getString(R.string.home_terms_left, "0"));
                holder.vTermsPaid.setText(getString(R.string.home_terms_paid, String.valueOf(curedPaidTerms)));

                break;

            case ORANGE:
                holder.vNextPaymentDay.setText(R.string.home_overdue);
                holder.vSeekBar.setProgress(seekMax - curedLeftTerms);

                if (contract.getCurrentDebt() != null) {
                    holder.vAmount.setText(TextFormatUtils.getIntegerPartString(contract.getCurrentDebt()));
                    holder.vDecimalAmount.setText(TextFormatUtils.getFractionalPartString(contract.getCurrentDebt()));
                }

                holder.vTermsLeft.setText(getString(R.string.home_terms_left, String.valueOf(curedLeftTerms)));
                holder.vTermsPaid.setText(getString(R.string.home_terms_paid, String.valueOf(curedPaidTerms)));
                break;

            case BLUE:
                // Only this case makes the bottom bar visible, and it fills it to its max so the
                // whole schedule reads as reached.
                holder.vSeekBarBottom.setVisibility(View.VISIBLE);

                // no need for padding
                holder.vSeekBarBottom.setPadding(0, 0, 0, 0);
                holder.vSeekBarBottom.setMax(seekMax);

                holder.vSeekBar.setProgress(seekMax - curedLeftTerms);
                holder.vSeekBarBottom.setProgress(seekMax);

                holder.vTermsLeft.setText(getString(R.string.home_terms_left, String.valueOf(curedLeftTerms)));
                holder.vTermsPaid.setText(getString(R.string.home_terms_paid, String.valueOf(curedPaidTerms)));
                break;
        }
    }

    /**
     * Adds the limit, debt, due-date, warning and increase-button views on top of the standard
     * holder. The base lookups still run on the same layout, even for IDs this layout may not use.
     */
    private static class InstantLimitContractViewHolder extends StandardContractViewHolder {

        TextView vAvailableLimit;
        TextView vAvailableLimitDecimal;
        TextView vDebt;
        TextView vDebtDecimal;
        TextView vNextDueDate;
        TextView vNextDueDateDays;
        TextView vWarning;
        TextView vIncreaseLimitTxt;
        View vIncreaseLimitBtn;
        View vWarningWrapper;

        public InstantLimitContractViewHolder(View v) {
            super(v);

            vAvailableLimit = (TextView) v.findViewById(R.id.contract_il_available_limit);
            vAvailableLimitDecimal = (TextView) v.findViewById(R.id.contract_il_available_limit_decimal);
            vDebt = (TextView) v.findViewById(R.id.contract_il_debt);
            vDebtDecimal = (TextView) v.findViewById(R.id.contract_il_debt_decimal);
            vNextDueDate = (TextView) v.findViewById(R.id.contract_il_due_date);
            vNextDueDateDays = (TextView) v.findViewById(R.id.contract_il_due_date_days);
            vIncreaseLimitBtn = v.findViewById(R.id.btn_increase_limit);
            vWarning = (TextView) v.findViewById(R.id.txt_payment_warning);
            vIncreaseLimitTxt = (TextView) v.findViewById(R.id.txt_increase_limit);
            vWarningWrapper = v.findViewById(R.id.payment_warning_wrapper);
        }
    }

    /**
     * Adds the seek bars, the term counts and the next-payment texts. The same lookups serve all
     * six standard layouts because they share these IDs.
     */
    private static class StandardContractViewHolder extends ContractViewHolder {

        TextView vNextPaymentDayLabel;
        TextView vNextPaymentDay;
        TextView vTermsPaid;
        TextView vTermsLeft;
        SeekBar vSeekBar;
        SeekBar vSeekBarBottom;

        public StandardContractViewHolder(View v) {
            super(v);

            vNextPaymentDayLabel = (TextView) v.findViewById(R.id.txt_next_payment_date_label);
            vNextPaymentDay = (TextView) v.findViewById(R.id.txt_next_payment_date);
            // The paid count is bound to the left progress text and the remaining count to the
            // right one, matching how the bind methods use vTermsPaid and vTermsLeft.
            vTermsPaid = (TextView) v.findViewById(R.id.txt_progress_left);
            vTermsLeft = (TextView) v.findViewById(R.id.txt_progress_right);
            vSeekBar = (SeekBar) v.findViewById(R.id.seek_bar);
            vSeekBarBottom = (SeekBar) v.findViewById(R.id.seek_bar_bottom);
        }
    }

    /**
     * Caches the child views that every card shares: icon, name, amount parts and the two buttons
     * that bindCommonData wires up.
     */
    private static class ContractViewHolder {

        ImageView vIcon;
        TextView vContractName;
        View vLayoutAmount;
        TextView vAmount;
        TextView vDecimalAmount;
        View vDetailBtn;
        View vHistoryBtn;

        public ContractViewHolder(View v) {
            vIcon = (ImageView) v.findViewById(R.id.contract_type_icon);
            vContractName = (TextView) v.findViewById(R.id.contract_name);
            vLayoutAmount = v.findViewById(R.id.layout_contract_amount);
            vAmount = (TextView) v.findViewById(R.id.contract_amount);
            vDecimalAmount = (TextView) v.findViewById(R.id.contract_amount_decimal);
            vDetailBtn = v.findViewById(R.id.btn_detail);
            vHistoryBtn = v.findViewById(R.id.btn_payments);
        }
    }
}
