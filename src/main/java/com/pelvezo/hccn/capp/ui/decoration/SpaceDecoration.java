/*
 * Only sets offsets and draws nothing, so the parent's background shows in the gap; with 3 items,
 * positions 0 and 1 get mSpace pixels below them and position 2 gets none.
 */
package com.pelvezo.hccn.capp.ui.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Adds a fixed space below every item except the last one.
 */
public class SpaceDecoration extends RecyclerView.ItemDecoration {

    private final int mSpace;

    public SpaceDecoration(int spacePx) {
        mSpace = spacePx;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (parent.getChildAdapterPosition(view) < state.getItemCount() - 1) {
            outRect.bottom = mSpace;
        }
    }
}
