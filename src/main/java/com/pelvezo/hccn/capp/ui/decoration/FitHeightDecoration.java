package com.pelvezo.hccn.capp.ui.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * Sets each item's height to an equal share of the layout manager's height.
 */
public class FitHeightDecoration extends RecyclerView.ItemDecoration {
    private final int mTargetCount;

    public FitHeightDecoration(int targetCount) {
        this.mTargetCount = targetCount;
    }

    @Override
            /*
             * This decoration will cause the contained view items to be the size of the height of
             * the RecyclerView, divided by the number of items you can fit in the screen space
             *
             * CAUTION WITH SCROLLING RECYCLERVIEWS: Behaviour may be unexpected if the item count
             *      is larger than the target count!
             */
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Integer division: a height of 1000 with a target of 3 gives 333 per item, leaving 1 px
        // unused. A target of 0 throws ArithmeticException.
        int itemHeight = parent.getLayoutManager().getHeight() / mTargetCount;

        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // The item's own height is overwritten on every offsets pass. outRect is left unchanged.
        layoutParams.height = itemHeight;

        view.setLayoutParams(layoutParams);
    }
}
