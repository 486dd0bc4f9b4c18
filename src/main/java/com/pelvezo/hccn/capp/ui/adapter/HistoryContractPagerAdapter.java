/*
 * Supplies the pages of a ViewPager that shows one card per contract, inflating an instant-limit
 * card or a standard contract card depending on the contract type. instantiateItem builds the
 * view, stores its view holder as the view's tag and records the view in a position map.
 * destroyItem removes the view from the container and from the map. Later code relies on that tag:
 * getInstantLimitTab reads the selected tab from it, and ContractPaymentHistoryTransformer reads
 * the content wrapper from it while pages scroll. Tab selections on instant-limit cards are
 * forwarded to a listener that is held only weakly.
 */
package com.pelvezo.hccn.capp.ui.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelvezo.hccn.capp.App;
import com.pelvezo.hccn.capp.R;
import com.pelvezo.hccn.capp.api.dto.enums.ContractType;
import com.pelvezo.hccn.capp.api.dto.enums.RepaymentStatus;
import com.pelvezo.hccn.capp.model.contract.entity.BaseContract;
import com.pelvezo.hccn.capp.model.contract.entity.Contract;
import com.pelvezo.hccn.capp.model.contract.entity.InstantLimitContract;
import com.pelvezo.hccn.capp.util.Log;
import com.pelvezo.hccn.capp.util.TextFormatUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class HistoryContractPagerAdapter extends PagerAdapter {
    private Context mContext;
    /**
     * Backing list, held by reference as passed in; positions in it are the page positions.
     */
    private ArrayList<BaseContract> mData;
    private LayoutInflater mInflater;
    /**
     * Views of the pages currently instantiated, keyed by position. Entries are added in
     * instantiateItem and removed in destroyItem, so only live pages can be found here.
     */
    private SparseArray<View> mViewMap;
    /**
     * Held weakly so the adapter and its card holders do not keep the listener alive. Once the
     * listener is collected, tab selections are silently dropped.
     */
    private WeakReference<TabLayout.OnTabSelectedListener> mListenerWR;

    public HistoryContractPagerAdapter(Context context,
                                       ArrayList<BaseContract> data,
                                       TabLayout.OnTabSelectedListener listener) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mData = data;
        mListenerWR = new WeakReference<>(listener);
        mViewMap = new SparseArray<>();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    /**
     * instantiateItem returns the page view itself as the key object, so an identity comparison is
     * enough.
     */
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        BaseContract baseContract = mData.get(position);
        View v = null;
        // INSTANT_LIMIT contracts get the instant-limit card and every other type gets the
        // standard card. The runtime class must match the type; otherwise only an error is logged
        // and no card is inflated.
        switch (baseContract.getType()) {
            case INSTANT_LIMIT:
                if (baseContract instanceof InstantLimitContract) {
                    v = inflateInstantLimit((InstantLimitContract) baseContract, mListenerWR);
                } else {
                    Log.wtf("Contract has type " + baseContract.getType().name() +
                            ", but is not InstantLimitContract instance");
                }
                break;
            default:
                if (baseContract instanceof Contract) {
                    v = inflateStandardContract((Contract) baseContract);
                } else {
                    Log.wtf("Contract has type " + baseContract.getType().name() +
                            ", but is not Contract instance");
                }
                break;
        }
        // Recorded before returning so getInstantLimitTab can find the page for as long as it
        // stays instantiated.
        mViewMap.put(position, v);
        container.addView(v);
        return v;
    }

    /**
     * Returns the selected filter tab of the page at position, or null if that page is not
     * currently instantiated or is a standard contract card.
     */
    @Nullable
    public TabLayout.Tab getInstantLimitTab(int position) {
        View view = mViewMap.get(position);
        TabLayout.Tab tab = null;
        if (view != null && view.getTag() instanceof InstantLimitViewHolder) {
            InstantLimitViewHolder viewHolder = (InstantLimitViewHolder) view.getTag();
            tab = viewHolder.getSelectedTab();
        }
        return tab;
    }

    private View inflateStandardContract(Contract contract) {
        // Inflated without a parent; instantiateItem attaches the view later through
        // container.addView.
        View v = mInflater.inflate(R.layout.item_history_contract, null);
        StandardViewHolder holder = new StandardViewHolder(v);
        // The holder is stored as the tag so the page transformer can reach mContentWrapper.
        v.setTag(holder);
        holder.mImgIcon.setImageResource(contract.getHistoryIconRes());
        holder.mTxtTitle.setText(createRepayingString(contract));
        holder.mLayoutIsNew.setVisibility(contract.isNew() ? View.VISIBLE : View.GONE);
        // The paid-instalment count is hidden for new contracts, which show the new badge instead,
        // and whenever the count is unknown.
        if (contract.isNew() || contract.getPaidTerms() == null) {
            holder.mTxtPaidInstalment.setVisibility(View.GONE);
        } else {
            holder.mTxtPaidInstalment.setVisibility(View.VISIBLE);
            holder.mTxtPaidInstalment.setText(mContext.getString(R.string.history_paid_instalment,
                    String.valueOf(contract.getPaidTerms())));
        }
        // A null or zero count of remaining terms switches to the no-terms area. That area shows
        // the current debt when it is known, plus a status icon and text picked by the contract
        // colour. Colours other than RED, ORANGE and BLUE keep whatever the layout defines.
        if (contract.getLeftTerms() == null || contract.getLeftTerms() == 0) {
            holder.mWrapperBottom.setVisibility(View.GONE);
            holder.mWrapperBottomNoTerms.setVisibility(View.VISIBLE);
            if (contract.getCurrentDebt() != null) {
                holder.mTxtCurrentDebt.setVisibility(View.VISIBLE);
                holder.mTxtCurrentDebt.setText(mContext.getString(R.string.history_no_term_current_debt,
                        TextFormatUtils.formatMoney(contract.getCurrentDebt(), TextFormatUtils.DEFAULT_DECIMAL_PLACES, false)));
            } else {
                holder.mTxtCurrentDebt.setVisibility(View.GONE);
            }
            switch (contract.getColor()) {
                case RED:
                    holder.mIconNoTerms.setImageResource(R.drawable.ic_history_no_terms_check);
                    holder.mTxtNoTermsStatus.setText(R.string.history_no_term_already_paid);
                    break;
                case ORANGE:
                    holder.mIconNoTerms.setImageResource(R.drawable.ic_history_no_terms_yuan);
                    holder.mTxtNoTermsStatus.setText(R.string.history_no_term_overdue);
                    break;
                case BLUE:
                    holder.mIconNoTerms.setImageResource(R.drawable.ic_history_no_terms_time);
                    holder.mTxtNoTermsStatus.setText(R.string.history_no_term_we_will_update_info);
                    break;
            }
        } else {
            holder.mTxtCurrentDebt.setVisibility(View.GONE);
            holder.mWrapperBottom.setVisibility(View.VISIBLE);
            holder.mWrapperBottomNoTerms.setVisibility(View.GONE);
            // Each piece falls back to an empty string when the due date or the amount is null.
            // The amount is split into its integer and fractional parts for two separate text
            // views.
            holder.mTxtMonth.setText(contract.getNextDueDate() == null ? "" :
                    TextFormatUtils.formatDate(contract.getNextDueDate(), "MM"));
            holder.mTxtDay.setText(contract.getNextDueDate() == null ? "" :
                    TextFormatUtils.formatDate(contract.getNextDueDate(), "dd"));
            holder.mTxtNextPayment.setText(contract.getNextPayAmount() == null ? "" :
                    TextFormatUtils.getIntegerPartString(contract.getNextPayAmount()));
            holder.mTxtNextPaymentDecimal.setText(contract.getNextPayAmount() == null ? "" :
                    TextFormatUtils.getFractionalPartString(contract.getNextPayAmount()));
        }

        // The direct-debit notice is visible only when direct debit is off.
        if (contract.isDirectDebitEnabled()) {
            holder.mTxtDDDisabled.setVisibility(View.GONE);
        } else {
            holder.mTxtDDDisabled.setVisibility(View.VISIBLE);
        }

        return v;
    }


    private View inflateInstantLimit(InstantLimitContract contract,
                                     WeakReference<TabLayout.OnTabSelectedListener> listenerWR) {
        // Here the tag is set only after the views are filled; nothing reads it before
        // instantiateItem returns.
        View v = mInflater.inflate(R.layout.item_history_instant_limit, null);
        InstantLimitViewHolder holder = new InstantLimitViewHolder(v, listenerWR);
        holder.mTxtTitle.setText(createAvailableLimit(contract));

        if (contract.getNextDueDate() != null) {
            holder.mLayoutNextPaymentDate.setVisibility(View.VISIBLE);
            holder.mTxtMonth.setText(TextFormatUtils.formatDate(contract.getNextDueDate(), "MM"));
            holder.mTxtDay.setText(TextFormatUtils.formatDate(contract.getNextDueDate(), "dd"));
        } else {
            // INVISIBLE rather than GONE keeps the date area's space, so the rest of the card does
            // not shift when no due date is known.
            holder.mLayoutNextPaymentDate.setVisibility(View.INVISIBLE);
        }
        holder.mTxtNextPayment.setText(contract.getNextPayAmount() == null ? "" :
                TextFormatUtils.getIntegerPartString(contract.getNextPayAmount()));
        holder.mTxtNextPaymentDecimal.setText(contract.getNextPayAmount() == null ? "" :
                TextFormatUtils.getFractionalPartString(contract.getNextPayAmount()));

        if (contract.isDirectDebitEnabled()) {
            holder.mTxtDDDisabled.setVisibility(View.GONE);
        } else {
            holder.mTxtDDDisabled.setVisibility(View.VISIBLE);
        }

        v.setTag(holder);
        return v;
    }

    private String createRepayingString(Contract contract) {
        // The template takes two arguments: the integer part of the loan amount, and a loan-kind
        // label that is POS for POS_LOAN contracts and cash for every other type.
        String repayingString = App.getInstance().getString(R.string.history_repaying);
        String loanAmountStr = TextFormatUtils.getIntegerPartString(contract.getLoanAmount(), false);
        return String.format(repayingString, loanAmountStr, contract.getType() == ContractType.POS_LOAN ?
                mContext.getString(R.string.loan_POS) : mContext.getString(R.string.loan_cash));
    }

    private String createAvailableLimit(InstantLimitContract contract) {
        // The template's single argument is the available limit formatted as money.
        String availableLimit = App.getInstance().getString(R.string.history_available_limit_il);
        return String.format(availableLimit,
                TextFormatUtils.formatMoney(contract.getAvailableLimit(), false));
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the view from both the container and the position map, so getInstantLimitTab
        // stops returning tabs of destroyed pages.
        container.removeView((View) object);
        mViewMap.remove(position);
    }

    /**
     * Views present in both card layouts. The transformer casts every page's tag to this type to
     * reach mContentWrapper, so both layouts must contain these ids.
     */
    static class CommonItemViewHolder {

        @BindView(R.id.content_wrapper)
        RelativeLayout mContentWrapper;
        @BindView(R.id.txt_month)
        TextView mTxtMonth;
        @BindView(R.id.txt_day)
        TextView mTxtDay;
        @BindView(R.id.txt_history_dd_disabled)
        TextView mTxtDDDisabled;

    }

    static class InstantLimitViewHolder extends CommonItemViewHolder {

        @BindView(R.id.img_icon)
        ImageView mImgIcon;
        @BindView(R.id.txt_title)
        TextView mTxtTitle;
        @BindView(R.id.txt_next_payment)
        TextView mTxtNextPayment;
        @BindView(R.id.txt_next_payment_decimal)
        TextView mTxtNextPaymentDecimal;
        @BindView(R.id.wrapper_bottom)
        LinearLayout mWrapperBottom;
        @BindView(R.id.tabLayout)
        TabLayout mTabLayout;
        @BindView(R.id.tabButtons)
        LinearLayout mTabButtons;
        @BindView(R.id.layout_next_payment_date)
        LinearLayout mLayoutNextPaymentDate;

        InstantLimitViewHolder(View view,
                               WeakReference<TabLayout.OnTabSelectedListener> listenerWR) {
            // Binding must happen first, since the tab setup below uses mTabLayout.
            ButterKnife.bind(this, view);
            TabLayout.Tab purchaseTab = mTabLayout.newTab()
                    .setText(R.string.history_tab_purchase);
            // Each tab's tag is the repayment status it filters by, and the middle tab carries
            // null, meaning no filter. The tabs are added in the order purchase, all, paid.
            purchaseTab.setTag(RepaymentStatus.PURCHASE);
            TabLayout.Tab allTab = mTabLayout.newTab()
                    .setText(R.string.history_tab_all);
            allTab.setTag(null);
            TabLayout.Tab paidTab = mTabLayout.newTab()
                    .setText(R.string.history_tab_paid);
            paidTab.setTag(RepaymentStatus.PAID);
            mTabLayout.addTab(purchaseTab);
            mTabLayout.addTab(allTab);
            mTabLayout.addTab(paidTab);
            // Selected before the listener is attached, so choosing the middle tab at start-up
            // does not reach the outside listener.
            allTab.select();
            mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    // The weak reference is resolved on each selection, so a listener that has
                    // been collected in the meantime is skipped instead of called.
                    TabLayout.OnTabSelectedListener listener = listenerWR.get();
                    if (listener != null) {
                        listener.onTabSelected(tab);
                    }
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
        }

        @Nullable
        protected TabLayout.Tab getSelectedTab() {
            // Returns null once mTabLayout has been cleared. Otherwise it returns the tab at the
            // selected position, which getTabAt gives as null when nothing is selected (position
            // -1).
            return mTabLayout != null ? mTabLayout.getTabAt(mTabLayout.getSelectedTabPosition()) : null;
        }
    }

    static class StandardViewHolder extends CommonItemViewHolder {

        @BindView(R.id.img_icon)
        ImageView mImgIcon;
        @BindView(R.id.wrapper_icon)
        FrameLayout mWrapperIcon;
        @BindView(R.id.txt_title)
        TextView mTxtTitle;
        @BindView(R.id.txt_history_dd_disabled)
        TextView mTxtHistoryDdDisabled;
        @BindView(R.id.layout_is_new)
        LinearLayout mLayoutIsNew;
        @BindView(R.id.txt_paid_instalment)
        TextView mTxtPaidInstalment;
        @BindView(R.id.wrapper_top)
        LinearLayout mWrapperTop;
        @BindView(R.id.txt_next_payment)
        TextView mTxtNextPayment;
        @BindView(R.id.txt_next_payment_decimal)
        TextView mTxtNextPaymentDecimal;
        @BindView(R.id.wrapper_bottom)
        LinearLayout mWrapperBottom;
        @BindView(R.id.wrapper_bottom_no_terms)
        LinearLayout mWrapperBottomNoTerms;
        @BindView(R.id.img_icon_no_terms)
        ImageView mIconNoTerms;
        @BindView(R.id.txt_history_no_terms_status)
        TextView mTxtNoTermsStatus;
        @BindView(R.id.txt_current_debt)
        TextView mTxtCurrentDebt;

        StandardViewHolder(View v) {
            ButterKnife.bind(this, v);
        }
    }

    /**
     * Scales and fades each page by its distance from mRelativeCenter, in pager position units
     * where the current page sits at 0 and its neighbours at -1 and 1.
     */
    public static class ContractPaymentHistoryTransformer implements ViewPager.PageTransformer {
        private static final float MIN_SCALE = 0.85f;
        private static final float MIN_ALPHA_CONTENT = 0.0f;
        private static final float MIN_ALPHA_WRAPPER = 0.3f;

        /**
         * Position at which a page is drawn at full size and full opacity.
         */
        private final float mRelativeCenter;

        public ContractPaymentHistoryTransformer(float relativeCenter) {
            mRelativeCenter = relativeCenter;
        }

        /**
         * Worked example with a centre of 0. Position 0.1 gives scale 0.9 and both alphas 0.9.
         * Position 0.5 gives scale 0.85 (the floor) and both alphas 0.5. Position 1 gives scale
         * 0.85, card alpha 0.3 and content alpha 0.
         */
        @Override
        public void transformPage(View view, float position) {

            // Scale
            float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position - mRelativeCenter));
            view.setScaleX(scaleFactor);
            view.setScaleY(scaleFactor);

            // Transparency wrapper
            float alphaFactorWrapper = Math.max(MIN_ALPHA_WRAPPER, 1 - Math.abs(position - mRelativeCenter));
            // The whole card never drops below 0.3 alpha, so neighbouring cards stay faintly
            // visible.
            view.setAlpha(alphaFactorWrapper);

            // Transparency content wrapper
            View contentWrapper = ((CommonItemViewHolder) view.getTag()).mContentWrapper;
            // Relies on every page tag being a CommonItemViewHolder, which both inflate methods
            // set. The content can fade out completely while the card around it keeps its floor.
            float alphaFactorContent = Math.max(MIN_ALPHA_CONTENT, 1 - Math.abs(position - mRelativeCenter));
            contentWrapper.setAlpha(alphaFactorContent);
        }
    }
}
