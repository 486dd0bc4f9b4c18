package com.pelvezo.hccn.capp.ui.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.StringRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.pelvezo.hccn.capp.App;

import java.util.ArrayList;
import java.util.List;

/**
 * Base class for handling RecyclerView
 *
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseRecyclerAdapter.BaseRecyclerViewHolder> {

    //Item layout from xml that will be binding to BaseRecyclerViewHolder
    protected int mItemResourceId;

    //List of Items
    protected List<T> mItems;

    //Click listener for selected View within RecyclerView.ViewHolder
    private OnItemClickListener onItemClickListener;

    /**
     * Constructor of BaseRecyclerAdapter which takes in the items and the item layout
     *
     * @param ItemResourceId Id of the Item xml layout
     * @param items          List of the items in the Adapter List
     */
    public BaseRecyclerAdapter(@LayoutRes int ItemResourceId, List<T> items) {
        mItems = items;
        mItemResourceId = ItemResourceId;
    }

    /**
     * helper method to obtain inflate view holder
     */
    protected View getViewHolderView(ViewGroup parent) {
        return getViewHolderView(parent, mItemResourceId);
    }

    /**
     * helper method to obtain inflate view holder
     */
    protected View getViewHolderView(ViewGroup parent, @LayoutRes int itemLayoutId) {
        return LayoutInflater.from(parent.getContext()).inflate(itemLayoutId, parent, false);
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder holder, int position) {
        T item = mItems.get(position);
        holder.bind(item);
    }

    public T getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be created with null items.
        return mItems != null ? mItems.size() : 0;
    }

    public List<T> getItems() {
        return mItems;
    }

    public void setItems(List<? extends T> items) {
        setItems(items, false);
    }

    public void setItems(List<? extends T> items, boolean animate) {
        if (items == mItems) {
            items = new ArrayList<T>(items);
        }
        // The existing list is cleared in place. This also empties the list passed to the
        // constructor, because the adapter keeps that same reference.
        if (mItems != null) {
            int count = mItems.size();
            mItems.clear();
            // The removal is reported before the new items are added, so the two notifications
            // describe each step separately.
            notifyItemRangeRemoved(0, count);
        } else {
            mItems = new ArrayList<>();
        }
        addItems(items, animate);
    }

    public void addItems(List<? extends T> items) {
        addItems(items, false);
    }

    public void addItems(List<? extends T> items, boolean animate) {
        // Appends at the end of the list. A null list counts as empty, so the append starts at 0.
        addItems(items, mItems != null ? mItems.size() : 0, animate);
    }

    public void addItems(List<? extends T> items, int position, boolean animate) {
        if (mItems != null) {
            // position must be between 0 and the current size, otherwise addAll throws
            // IndexOutOfBoundsException.
            mItems.addAll(position, items);
            if (animate) {
                // Animated adds report only the inserted range, while other adds rebind the whole
                // list.
                notifyItemRangeInserted(position, items.size());
            } else {
                notifyDataSetChanged();
            }
        } else {
            setItems(items);
        }
    }

    public void addItem(T item) {
        addItem(item, false);
    }

    public void addItem(T item, boolean animate) {
        if (mItems != null) {
            mItems.add(item);
        } else {
            // Creates an empty backing list first, so the item below lands at index 0.
            setItems(new ArrayList<T>(), animate);
            mItems.add(item);
        }
        if (animate) {
            notifyItemInserted(mItems.size() - 1);
        } else {
            notifyDataSetChanged();
        }
    }

    public void removeItem(int position) {
        removeItem(position, false);
    }

    public void removeItem(int position, boolean animate) {
        // Only -1 and positions at or beyond the size remove nothing.
        if (mItems != null && mItems.size() > position && position != -1) {
            mItems.remove(position);
        } else if (animate) {
            return;
        }

        if (animate) {
            notifyItemRemoved(position);
        } else {
            notifyDataSetChanged();
        }
    }

    public void clear() {
        clear(false);
    }

    public void clear(boolean animate) {
        // The count is taken before clearing, because getItemCount returns 0 afterwards and the
        // range removal needs the old size.
        final int count = getItemCount();
        if (mItems != null) {
            mItems.clear();
        }
        if (animate) {
            notifyItemRangeRemoved(0, count);
        } else {
            notifyDataSetChanged();
        }
    }

    public void notifyItemChanged(T item) {
        // indexOf compares with equals and finds only the first match.
        int pos = mItems.indexOf(item);
        if (pos != -1) {
            notifyItemChanged(pos);
        }
    }

    /**
     * @return Returns an inner class which is an Extended RecyclerView.ViewHolder which holds the views of the
     * mItems in the layout
     */
    @Override
    public abstract BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

    /* INNER CLASS */

    protected abstract class BaseRecyclerViewHolder<T> extends RecyclerView.ViewHolder implements View.OnClickListener {

        protected View mItemView;
        private T mData;
        private Context mContext;


        /**
         * Get Context
         */
        protected Context getContext() {
            return mContext;
        }

        public BaseRecyclerViewHolder(View itemView) {
            super(itemView);
            mItemView = itemView;

            // Resources are resolved against the application context, not the context of the
            // parent view.
            mContext = App.getInstance().getApplicationContext();

            // Binds the subclass's annotated view fields to views inside itemView.
            ButterKnife.bind(this, itemView);
        }

        /**
         * Binding of Item to the View Holder
         */
        protected void bind(T data) {
            mData = data;

            // The click listener is attached on every bind, so a holder only reacts to clicks
            // after it has been bound once.
            mItemView.setOnClickListener(this);
        }

        /**
         * Get data used to binding
         */
        protected T getData() {
            return mData;
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                // The clicked item is looked up by the holder's current adapter position, not by
                // the data stored in bind.
                onItemClickListener.onItemClick(getItem(position), v);
            }
        }

        /**
         * helper method for obtaining string
         */
        protected String getString(@StringRes int stringResId) {
            return App.getInstance().getString(stringResId);
        }

        /**
         * helper method for obtaining string
         */
        protected String getString(@StringRes int resId, Object... formatArgs) {
            return App.getInstance().getString(resId, formatArgs);
        }
    }

    public interface OnItemClickListener<T> {
        void onItemClick(T item, View v);
    }

    /**
     * Set the listener notified when an item view is clicked
     *
     * @param onItemClickListener the OnItemClickListener
     */
    public void setOnItemClickListener(OnItemClickListener<T> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
