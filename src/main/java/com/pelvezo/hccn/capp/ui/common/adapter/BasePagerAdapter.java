package com.pelvezo.hccn.capp.ui.common.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Pager adapter over pages kept in a {@link SparseArray}, one item per page index. Each page
 * inflates {@link #getLayoutId()}; subclasses fill it in {@link #onInstantiateItem}.
 *
 * @param <T> item of one page
 */
public abstract class BasePagerAdapter<T> extends PagerAdapter {

    private final Context mContext;

    private final SparseArray<T> mItems;

    public BasePagerAdapter(Context context, @NonNull SparseArray<T> items) {
        mContext = context;
        mItems = items;
    }

    @LayoutRes
    protected abstract int getLayoutId();

    /**
     * Inflates the page layout into the collection and returns its root.
     */
    protected View onInstantiateItem(ViewGroup collection, LayoutInflater inflater, int page) {
        View rootView = inflater.inflate(getLayoutId(), collection, false);
        collection.addView(rootView);
        return rootView;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup collection, int position) {
        return onInstantiateItem(collection, LayoutInflater.from(mContext), position);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup collection, int position, @NonNull Object view) {
        collection.removeView((View) view);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    public Context getContext() {
        return mContext;
    }

    public SparseArray<T> getItems() {
        return mItems;
    }
}
