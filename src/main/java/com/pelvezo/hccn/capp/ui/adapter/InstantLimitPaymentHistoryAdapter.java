/*
 * Lists instant-limit repayment history as a vertical timeline, with one row per Repayment. Each
 * row's view type is its status ordinal, which picks a clickable layout for purchases and extra
 * repayments, or a plain layout for paid, late and not-paid entries. Both holder kinds share a
 * base binding of date, icon, connector lines and a localized status-with-amount text. The
 * clickable kind adds the seller name for purchases and forwards button taps to a listener that is
 * held only weakly.
 */
package com.pelvezo.hccn.capp.ui.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.pelvezo.hccn.capp.R;
import com.pelvezo.hccn.capp.api.dto.enums.RepaymentStatus;
import com.pelvezo.hccn.capp.model.contract.entity.Repayment;
import com.pelvezo.hccn.capp.util.Log;
import com.pelvezo.hccn.capp.util.TextFormatUtils;

import java.lang.ref.WeakReference;
import java.util.List;

public class InstantLimitPaymentHistoryAdapter extends BaseRecyclerAdapter<Repayment> {

    /**
     * Held weakly so the adapter does not keep the listener alive; callers must check get() before
     * use.
     */
    private WeakReference<RepaymentClickListener> mListener;
    private Context mContext;

    public interface RepaymentClickListener {

        void onRepaymentClicked(Repayment pItem);

    }

    public InstantLimitPaymentHistoryAdapter(Context context,
                                             List<Repayment> data,
                                             RepaymentClickListener repaymentClickListener) {
        super(R.layout.item_il_history_payment, data);
        this.mContext = context;
        this.mListener = new WeakReference<>(repaymentClickListener);
    }

    @Override
    public int getItemViewType(int position) {
        // The ordinal is turned back into a status in onCreateViewHolder through
        // RepaymentStatus.values().
        return mItems.get(position).getStatus().ordinal();
    }

    @Override
    public BasePaymentHistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RepaymentStatus status = RepaymentStatus.values()[viewType];
        BasePaymentHistoryViewHolder holder;

        switch (status) {
            case EXTRA_REPAYMENT:
            case PURCHASE:
                // Clickable rows share the adapter's weak listener reference, not the listener
                // itself.
                holder = new ClickablePaymentHistoryViewHolder(getViewHolderView(parent, R.layout.item_il_history_clickable), mListener);
                break;
            case PAID:
            case LATE:
            case NOT_PAID:
                holder = new StandardPaymentHistoryViewHolder(getViewHolderView(parent, R.layout.item_il_history_payment));
                break;
            default:
                // A status not listed above cannot get a holder, so an unexpected enum value fails
                // fast here.
                throw new IllegalStateException(String.format("This status %s is not recognized by adapter", status));
        }
        return holder;
    }

    @StringRes
    private int getStateStringResId(RepaymentStatus status) {
        int id;
        switch (status) {
            case EXTRA_REPAYMENT:
                id = R.string.history_status_extra_payment_il;
                break;
            case PURCHASE:
                id = R.string.history_status_purchase_il;
                break;
            case PAID:
                id = R.string.history_status_paid_il;
                break;
            case LATE:
                id = R.string.history_status_late_il;
                break;
            case NOT_PAID:
                id = R.string.history_status_not_paid_il;
                break;
            default:
                // Unlike view creation, an unknown status here only logs and falls back to a
                // generic label.
                Log.wtf(String.format("this status %s is not defined under IL contract type", status));
                id = R.string.history_status_unknown_il;
        }
        return id;
    }


    protected class BasePaymentHistoryViewHolder extends BaseRecyclerAdapter<Repayment>.BaseRecyclerViewHolder<Repayment> {
        @BindView(R.id.txt_date)
        TextView vDate;
        @BindView(R.id.img_icon)
        ImageView vIcon;
        @BindView(R.id.line_top)
        View vLineTop;
        @BindView(R.id.line_bottom)
        View vLineBottom;
        @BindView(R.id.txt_state)
        TextView vState;

        BasePaymentHistoryViewHolder(View view) {
            super(view);
        }

        @Override
        protected void bind(Repayment data) {
            super.bind(data);

            // Connector lines join the rows into a timeline: the first row hides its top line and
            // the last hides its bottom line. With 3 items, index 0 hides the top, index 2 hides
            // the bottom, and index 1 shows both. The index comes from indexOf, so an item equal
            // to an earlier one takes that earlier index.
            vLineTop.setVisibility(mItems.indexOf(data) == 0 ? View.INVISIBLE : View.VISIBLE);
            vLineBottom.setVisibility((mItems.indexOf(data)) != getItemCount() - 1 ? View.VISIBLE : View.INVISIBLE);

            vDate.setText(TextFormatUtils.formatDateShort(data.getDate()));
            vIcon.setImageResource(data.getStatus().getIconResId());

            final String state = mContext.getString(getStateStringResId(data.getStatus()));
            final String amount = TextFormatUtils.formatMoney(data.getAmount(), false);

            // The localized template combines the status label and the formatted amount into one
            // text.
            final String statusWithAmount = mContext.getString(R.string.history_status_li_amount, state, amount);
            vState.setText(statusWithAmount);

        }
    }

    /**
     * Adds nothing to the base binding; it exists as the holder type for non-clickable statuses.
     */
    protected class StandardPaymentHistoryViewHolder extends BasePaymentHistoryViewHolder {

        public StandardPaymentHistoryViewHolder(View view) {
            super(view);
        }

        @Override
        protected void bind(Repayment data) {
            super.bind(data);

        }
    }

    protected class ClickablePaymentHistoryViewHolder extends BasePaymentHistoryViewHolder {

        @BindView(R.id.txt_subtitle)
        TextView vTxtSellerName;

        @Nullable
        @BindView(R.id.btn_repayment_detail)
        View vBtn;

        /**
         * Shared with the adapter, so all clickable rows see the listener disappear together.
         */
        WeakReference<RepaymentClickListener> mListener;

        public ClickablePaymentHistoryViewHolder(View view, WeakReference<RepaymentClickListener> listenerReference) {
            super(view);
            this.mListener = listenerReference;
        }

        @Override
        protected void bind(Repayment data) {
            super.bind(data);

            // Only purchases show a seller name; extra repayments hide the field.
            if (data.getStatus() == RepaymentStatus.PURCHASE) {
                vTxtSellerName.setVisibility(View.VISIBLE);
                vTxtSellerName.setText(data.getCommonName());
            } else {
                vTxtSellerName.setVisibility(View.GONE);
            }

            // The button is optional in the layout, so the tap handler is attached only when the
            // view exists.
            if (vBtn != null) {
                vBtn.setOnClickListener(view -> {
                    if (mListener.get() != null) {
                        mListener.get().onRepaymentClicked(data);
                    }
                });
            }

        }
    }
}
