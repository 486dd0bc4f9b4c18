/*
 * Item decoration whose two steps must agree. getItemOffsets reserves a gap of the drawable's
 * intrinsic height under each item that is not last, and onDraw paints the drawable into that gap,
 * spanning the parent's width inside its left and right padding.
 */
package com.pelvezo.hccn.capp.ui.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws a divider drawable below every item except the last one. The divider height is the
 * drawable's intrinsic height.
 */
public class DrawableDecoration extends RecyclerView.ItemDecoration {

    private final Drawable mDivider;

    public DrawableDecoration(Context context, @DrawableRes int dividerRes) {
        mDivider = ContextCompat.getDrawable(context, dividerRes);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (!isLast(view, parent, state)) {
            outRect.bottom = mDivider.getIntrinsicHeight();
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        // Only attached children are visited, so dividers are drawn just for items currently laid
        // out.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (isLast(child, parent, state)) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The reserved gap lies below the child's bottom margin, so the divider starts there
            // rather than at the child's edge.
            int top = child.getBottom() + params.bottomMargin;
            mDivider.setBounds(left, top, right, top + mDivider.getIntrinsicHeight());
            mDivider.draw(canvas);
        }
    }

    /**
     * Last means an adapter position of at least itemCount - 1: with 4 items, positions 0 to 2 get
     * a divider and position 3 does not.
     */
    private boolean isLast(View view, RecyclerView parent, RecyclerView.State state) {
        return parent.getChildAdapterPosition(view) >= state.getItemCount() - 1;
    }
}
