package com.pelvezo.hccn.capp.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelvezo.hccn.capp.R;
import com.pelvezo.hccn.capp.model.contract.entity.Repayment;
import com.pelvezo.hccn.capp.ui.common.adapter.BasePagerAdapter;
import com.pelvezo.hccn.capp.ui.common.adapter.NoScrollLinearLayoutManager;
import com.pelvezo.hccn.capp.ui.decoration.FitHeightDecoration;

import java.util.ArrayList;

/**
 * base class for payment history pager adapters
 * handles setting {@link RecyclerView} to {@code item_history_container.xml} and creating {@link NoScrollLinearLayoutManager}
 *
 * @param <T> the RecyclerView adapter used for the list on each page
 */
public abstract class BasePaymentHistoryPagerAdapter<T extends RecyclerView.Adapter>
    extends BasePagerAdapter<ArrayList<Repayment>> {

    /**
     * Number of list rows shown on one page; it also sizes the FitHeightDecoration of every page.
     */
    private final int mPageSize;

    //pager page
    private RecyclerView vRecyclerView;

    /**
     * Constructor of BasePaymentHistoryPagerAdapter
     *
     * @param context   the context
     * @param pageSize  the size of each page
     * @param pageItems List of the items belongs to each page
     */
    public BasePaymentHistoryPagerAdapter(Context context, int pageSize,
                                          @NonNull SparseArray<ArrayList<Repayment>> pageItems) {
        super(context, pageItems);
        mPageSize = pageSize;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_history_container;
    }

    @Override
    protected View onInstantiateItem(ViewGroup collection, LayoutInflater inflater, int page) {
        View rootView = super.onInstantiateItem(collection, inflater, page);
        // The field is overwritten for every page that is built, so getRecyclerView returns the
        // list of the page instantiated most recently.
        vRecyclerView = (RecyclerView) rootView.findViewById(R.id.list_detail);
        // Each page gets its own list adapter, chosen by page index through the subclass.
        vRecyclerView.setAdapter(getListAdapterPerPage(page));

        // the linearLayoutManager will disable scrolling on the recycler view
        final NoScrollLinearLayoutManager linearLayoutManager = new NoScrollLinearLayoutManager(getContext());
        vRecyclerView.setLayoutManager(linearLayoutManager);

        //fit the recycler view height to the page size
        FitHeightDecoration fitHeightDecoration = new FitHeightDecoration(getPageSize());
        // A fresh decoration is added to each newly inflated RecyclerView, so the decorations do
        // not pile up on one list.
        vRecyclerView.addItemDecoration(fitHeightDecoration);

        return rootView;
    }

    /**
     * Returns the list of the last instantiated page, or null before any page was instantiated.
     */
    public RecyclerView getRecyclerView() {
        return vRecyclerView;
    }

    /**
     * Get number of items/list entries displayed on one page of each {@link android.support.v4.view.ViewPager}
     *
     * @return page size
     */
    public int getPageSize() {
        return mPageSize;
    }

    /**
     * Get the Adapter for the list displayed on a specific page.
     *
     * @param position page index
     * @return the Adapter
     */
    protected abstract T getListAdapterPerPage(int position);

}
