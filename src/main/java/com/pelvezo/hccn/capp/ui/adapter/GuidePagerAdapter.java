/*
 * Feeds a ViewPager with guide pages, inflating each page on demand and using the page view itself
 * as the key object the pager tracks.
 */
package com.pelvezo.hccn.capp.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvezo.hccn.capp.R;
import com.pelvezo.hccn.capp.model.guide.GuideItem;

import java.util.List;

/**
 * Guide slides: one page per {@link GuideItem} with its image, title and text.
 */
public class GuidePagerAdapter extends PagerAdapter {

    private final Context mContext;

    private final List<GuideItem> mItems;

    public GuidePagerAdapter(Context context, List<GuideItem> items) {
        mContext = context;
        // The list is stored as given; after it changes, the pager needs notifyDataSetChanged to
        // see the new size.
        mItems = items;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup collection, int position) {
        GuideItem item = mItems.get(position);
        // Inflated with attachToRoot false and added explicitly below, so the page is added
        // exactly once and its root can be returned.
        View page = LayoutInflater.from(mContext).inflate(R.layout.item_guide, collection, false);
        ((ImageView) page.findViewById(R.id.img_image)).setImageResource(item.getImageId());
        ((TextView) page.findViewById(R.id.txt_title)).setText(item.getTitleId());
        ((TextView) page.findViewById(R.id.txt_subtitle)).setText(item.getTextId());
        collection.addView(page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup collection, int position, @NonNull Object view) {
        collection.removeView((View) view);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Identity comparison works because instantiateItem returns the page view itself as the
        // key.
        return view == object;
    }

    @Override
    public int getCount() {
        return mItems.size();
    }
}
