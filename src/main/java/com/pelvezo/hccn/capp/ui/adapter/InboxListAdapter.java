/*
 * Shows inbox messages in a swipeable list in which a row can be dragged to reveal a delete
 * button, with an optional loading footer as the last row. The adapter works on its own copy of
 * the messages, which setMesages replaces as a whole, and setLoading toggles the footer by adding
 * one to the item count. Binding fills each message row and wires its swipe listener and its click
 * handlers to the InboxMessageListener. Opening one row closes every other row whose message is
 * not being deleted. Dates render as today, yesterday or a full date, judged against a yesterday
 * value that is refreshed on construction and on each setMesages.
 */
package com.pelvezo.hccn.capp.ui.adapter;

import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvezo.hccn.capp.App;
import com.pelvezo.hccn.capp.R;
import com.pelvezo.hccn.capp.model.message.InboxMessage;
import com.pelvezo.hccn.capp.ui.view.listener.InboxMessageListener;
import com.pelvezo.hccn.capp.util.TextFormatUtils;
import com.daimajia.swipe.SimpleSwipeListener;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;
import com.daimajia.swipe.util.Attributes;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class InboxListAdapter extends RecyclerSwipeAdapter<InboxListAdapter.ViewHolder> {

    public static final int TYPE_LIST = 0;
    /**
     * TYPE_PROGRESS is only returned for the slot whose index equals the message count, which
     * exists only while loading.
     */
    public static final int TYPE_PROGRESS = 1;

    private List<InboxMessage> mMesages;
    private InboxMessageListener mListener;
    /**
     * When true, one footer row follows the messages.
     */
    private Boolean mIsLoading;
    private String mDayCompareFormat = "yyyyMMdd";
    /**
     * The current time minus one day, taken when the adapter is built or given new messages;
     * isYesterday compares only its calendar day.
     */
    private Calendar mYesterday;

    public InboxListAdapter(List<InboxMessage> mesages, InboxMessageListener listener) {
        // A copy: the data manager changes its list on a background thread.
        mMesages = new ArrayList<>(mesages);
        mListener = listener;
        mIsLoading = false;
        // Multiple mode lets the swipe library keep several rows open at once, so rows being
        // deleted can stay open while another is swiped.
        this.setMode(Attributes.Mode.Multiple);
        mYesterday = Calendar.getInstance();
        mYesterday.add(Calendar.DATE, -1);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = null;
        if (viewType == TYPE_LIST) {
            v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_inbox, parent, false);
        } else if (viewType == TYPE_PROGRESS) {
            v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_inbox_footer, parent, false);
        }
        // The ViewHolder looks up child views only for TYPE_LIST.
        return new ViewHolder(v, viewType);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Footer rows have nothing to bind.
        if (holder.viewType == TYPE_LIST) {
            InboxMessage message = mMesages.get(position);

            holder.swipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);
            // Dragging from the right edge pulls out the delete layout.
            holder.swipeLayout.addDrag(SwipeLayout.DragEdge.Right, holder.vLayoutDelete);

            holder.vImage.setImageResource(message.getType().getResId());
            holder.vSubject.setText(message.getSubject());
            holder.vPerex.setText(message.getPerex());
            holder.vDate.setText(createDateText(message.getDate()));

            if (!message.getRead()) {
                holder.vRedDot.setVisibility(View.VISIBLE);
            } else {
                holder.vRedDot.setVisibility(View.INVISIBLE);
            }

            // While a delete is in progress, a spinner takes the place of the delete button.
            if (message.isDeleting()) {
                holder.vProgress.setVisibility(View.VISIBLE);
                holder.vDelete.setVisibility(View.GONE);
            } else {
                holder.vProgress.setVisibility(View.GONE);
                holder.vDelete.setVisibility(View.VISIBLE);
            }

            // Messages that cannot be deleted do not swipe at all.
            if (message.getCanDelete()) {
                holder.swipeLayout.setSwipeEnabled(true);
            } else {
                holder.swipeLayout.setSwipeEnabled(false);
            }

            // Holders are recycled, so the previous bind's listener is removed first; otherwise
            // listeners would stack and older ones would act on earlier positions.
            if (holder.swipeListener != null) {
                holder.swipeLayout.removeSwipeListener(holder.swipeListener);
            }
            holder.swipeListener = new SimpleSwipeListener() {
                @Override
                public void onClose(SwipeLayout layout) {
                    layout.getSurfaceView().setClickable(true);
                }

                @Override
                public void onUpdate(SwipeLayout layout, int leftOffset, int topOffset) {

                }

                @Override
                public void onStartOpen(SwipeLayout layout) {
                    // The surface stays unclickable while the row is open, so a tap on it cannot
                    // open the message; onClose restores it.
                    layout.getSurfaceView().setClickable(false);
                }

                @Override
                public void onOpen(SwipeLayout layout) {
                    layout.getSurfaceView().setClickable(false);
                    // First close the other rows that are not deleting, then record this position
                    // as open.
                    closeAllExceptDeleting();
                    openItem(position);
                }

                @Override
                public void onStartClose(SwipeLayout layout) {

                }

                @Override
                public void onHandRelease(SwipeLayout layout, float xvel, float yvel) {
                }
            };
            holder.swipeLayout.addSwipeListener(holder.swipeListener);

            holder.swipeLayout.getSurfaceView().setOnClickListener(view -> {
                // A tap opens the message only when the row is fully closed, after which all shown
                // swipe layouts are closed.
                if (mListener != null && holder.swipeLayout.getOpenStatus() == SwipeLayout.Status.Close) {
                    mListener.onMessageClicked(message.getMessageId());
                    mItemManger.removeShownLayouts(holder.swipeLayout);
                    mItemManger.closeAllItems();
                }
            });

            holder.vDelete.setOnClickListener(view -> {
                mListener.onDeleteMessageClicked(message.getMessageId());
            });

            // Registers the row with the item manager so its open or closed state follows the
            // position across recycling.
            mItemManger.bindView(holder.itemView, position);
        }
    }

    public void setMesages(List<InboxMessage> mesages) {
        mMesages = new ArrayList<>(mesages);
        notifyDataSetChanged();
        // After the list is swapped, rows that are not deleting are closed and the yesterday
        // reference is moved to the current day.
        closeAllExceptDeleting();
        mYesterday = Calendar.getInstance();
        mYesterday.add(Calendar.DATE, -1);
    }

    @Override
    public int getItemCount() {
        // For example, 3 messages while loading give 4 items, and the fourth is the footer.
        return mIsLoading ? mMesages.size() + 1 : mMesages.size();
    }

    public int getMessagesCount() {
        return mMesages.size();
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        return R.id.swipe;
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 messages, position 3 is the footer and positions 0 to 2 are messages.
        return position == mMesages.size() ? TYPE_PROGRESS : TYPE_LIST;
    }

    public Boolean isLoading() {
        return mIsLoading;
    }

    public void setLoading(Boolean loading) {
        // The Handler uses the calling thread's looper, so the flag and the refresh happen later
        // and isLoading returns the old value until the posted runnable runs.
        Handler handler = new Handler();
        Runnable r = () -> {
            mIsLoading = loading;
            notifyDataSetChanged();
        };
        handler.post(r);
    }

    private String createDateText(Date date) {
        String dateText;
        // A time of 14:05 today shows as the today string followed by " 14:05"; older dates use
        // the default format.
        if (DateUtils.isToday(date.getTime())) {
            dateText = App.getInstance().getString(R.string.inbox_date_today) + " " + TextFormatUtils.formatDate(date, "HH:mm");
        } else if (isYesterday(date)) {
            dateText = App.getInstance().getString(R.string.inbox_date_yesterday) + " " + TextFormatUtils.formatDate(date, "HH:mm");
        } else {
            dateText = TextFormatUtils.formatDate(date);
        }
        return dateText;
    }

    public boolean isYesterday(Date date) {
        // Both dates are reduced to their yyyyMMdd text, so equal strings mean the same calendar
        // day whatever the time.
        return TextFormatUtils.formatDate(date, mDayCompareFormat).equals(TextFormatUtils.formatDate(mYesterday.getTime(), mDayCompareFormat));
    }

    private void closeAllExceptDeleting() {
        for (int i = 0; i < mMesages.size(); i++) {
            if (!mMesages.get(i).isDeleting()) {
                closeItem(i);
            }
        }
    }

    /**
     * For footer rows only viewType is set and every view field stays null.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        int viewType;
        SwipeLayout swipeLayout;
        SimpleSwipeListener swipeListener;
        View vWrapper;
        View vIcon;
        View vLayoutDelete;
        ImageView vImage;
        ImageView vRedDot;
        TextView vSubject;
        TextView vPerex;
        TextView vDate;
        View vProgress;
        View vDelete;

        public ViewHolder(View v, int type) {
            super(v);
            this.viewType = type;
            if (type == TYPE_LIST) {
                swipeLayout = (SwipeLayout) itemView.findViewById(R.id.swipe);
                vWrapper = v;
                vIcon = v.findViewById(R.id.layout_icon);
                vLayoutDelete = v.findViewById(R.id.layout_delete);
                vImage = (ImageView) v.findViewById(R.id.img_image);
                vRedDot = (ImageView) v.findViewById(R.id.img_red_dot);
                vSubject = (TextView) v.findViewById(R.id.txt_subject);
                vPerex = (TextView) v.findViewById(R.id.txt_perex);
                vDate = (TextView) v.findViewById(R.id.txt_date);
                vProgress = v.findViewById(R.id.progress);
                vDelete = v.findViewById(R.id.btn_delete);
            }
        }

    }
}
