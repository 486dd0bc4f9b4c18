/*
 * Binds a list of Repayment entities into timeline rows of a RecyclerView. onCreateViewHolder
 * inflates each row and ViewHolder caches its child views, then onBindViewHolder fills them from
 * the repayment at that position. The connector lines are hidden at both ends of the list, and
 * only four repayment statuses are accepted. setData swaps the whole list and redraws every row.
 */
package com.pelvezo.hccn.capp.ui.adapter;

import android.content.Context;
import android.support.annotation.StringRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvezo.hccn.capp.R;
import com.pelvezo.hccn.capp.api.dto.enums.RepaymentStatus;
import com.pelvezo.hccn.capp.model.contract.entity.Repayment;
import com.pelvezo.hccn.capp.util.Log;
import com.pelvezo.hccn.capp.util.TextFormatUtils;

import java.math.RoundingMode;
import java.util.List;

public class PaymentHistoryAdapter extends RecyclerView.Adapter<PaymentHistoryAdapter.ViewHolder> {

    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Held by reference as given, not copied, so it must not be null; changes made to this list
     * elsewhere appear only after setData or a notify call.
     */
    private List<Repayment> mData;

    public PaymentHistoryAdapter(Context context, List<Repayment> data) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mData = data;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Log.d("Binding: " + position);
        // The top connector is hidden on the first row and the bottom one on the last row, so the
        // timeline starts and ends at the outer items; with 3 rows, row 0 hides its top, row 2
        // hides its bottom, and a single row hides both.
        holder.vLineTop.setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);
        holder.vLineBottom.setVisibility(
                position == getItemCount() - 1 ? View.INVISIBLE : View.VISIBLE);

        Repayment item = mData.get(position);
        RepaymentStatus repaymentStatus = item.getStatus();

        // only these statuses are supported by adapter
        if (repaymentStatus != RepaymentStatus.EARLY_REPAYMENT && repaymentStatus != RepaymentStatus.PAID
                && repaymentStatus != RepaymentStatus.LATE && repaymentStatus != RepaymentStatus.NOT_PAID) {
            // Any other status aborts binding with this exception, so the default branch of
            // getStateStringResId is never reached from here.
            throw new IllegalStateException(String.format("This status %s is not recognized by adapter", repaymentStatus));
        }

        String amountStr;
        String amountStrDecimal;
        // Unpaid rows show the amount due and all other rows show the amount paid. The whole part
        // is formatted with zero decimals rounding DOWN so that, for example, 12.75 shows 12
        // rather than 13, while its fractional digits go to a separate view.
        if (item.getStatus() == RepaymentStatus.NOT_PAID) {
            amountStr = TextFormatUtils.formatMoney(item.getAmountDue(), 0, false, RoundingMode.DOWN);
            amountStrDecimal = TextFormatUtils.getFractionalPartString(item.getAmountDue(), TextFormatUtils.DEFAULT_DECIMAL_PLACES);
        } else {
            amountStr = TextFormatUtils.formatMoney(item.getAmountPaid(), 0, false, RoundingMode.DOWN);
            amountStrDecimal = TextFormatUtils.getFractionalPartString(item.getAmountPaid(), TextFormatUtils.DEFAULT_DECIMAL_PLACES);
        }

        // The whole-number amount is inserted into the history_to_pay format string.
        holder.vAmount.setText(mContext.getString(R.string.history_to_pay, amountStr));
        holder.vAmountDecimal.setText(amountStrDecimal);
        holder.vDate.setText(TextFormatUtils.formatDateShort(item.getDate()));
        // The icon comes from the status enum itself, while the label comes from the local switch
        // below.
        holder.vIcon.setImageResource(item.getStatus().getIconResId());
        holder.vState.setText(getStateStringResId(item.getStatus()));
    }

    @StringRes
    private int getStateStringResId(RepaymentStatus status) {
        int stringResId;
        switch (status) {
            case EARLY_REPAYMENT:
                stringResId = R.string.history_status_early_repayment;
                break;
            case PAID:
                stringResId = R.string.history_status_paid;
                break;
            case NOT_PAID:
                stringResId = R.string.history_status_not_paid;
                break;
            case LATE:
                stringResId = R.string.history_status_late;
                break;
            default:
                // other statuses are not defined under SS/CS contract type
                Log.wtf(String.format("this status %s is not defined under SS/CS contract type", status));
                stringResId = R.string.history_status_unknown;
                break;
        }
        return stringResId;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches rows itself; the parent is passed
        // only so the row gets matching layout params.
        return new ViewHolder(mInflater.inflate(R.layout.item_history_payment, parent, false));
    }

    /**
     * Replaces the list reference, and notifyDataSetChanged rebinds all visible rows because no
     * finer change events are sent.
     */
    public void setData(List<Repayment> data) {
        mData = data;
        notifyDataSetChanged();
    }

    /**
     * Looks up each child view once per inflated row so binding does no view searches; the casts
     * require the row layout to use these view types.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        TextView vDate;
        TextView vState;
        TextView vAmount;
        TextView vAmountDecimal;
        ImageView vIcon;
        View vLineTop;
        View vLineBottom;

        ViewHolder(View itemView) {
            super(itemView);
            vDate = (TextView) itemView.findViewById(R.id.txt_date);
            vState = (TextView) itemView.findViewById(R.id.txt_state);
            vAmount = (TextView) itemView.findViewById(R.id.txt_amount);
            vAmountDecimal = (TextView) itemView.findViewById(R.id.txt_amount_decimal);
            vIcon = (ImageView) itemView.findViewById(R.id.img_icon);
            vLineTop = itemView.findViewById(R.id.line_top);
            vLineBottom = itemView.findViewById(R.id.line_bottom);
        }
    }
}
