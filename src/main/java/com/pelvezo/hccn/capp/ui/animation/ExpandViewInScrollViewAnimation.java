package com.pelvezo.hccn.capp.ui.animation;

import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import java.lang.ref.WeakReference;

/**
 * Animates a view's height from 0 to its measured height, or from its current height to 0. On each
 * frame it scrolls the NestedScrollView so the view's bottom stays in sight.
 */
public class ExpandViewInScrollViewAnimation extends Animation {

    private WeakReference<View> mViewRef;
    private WeakReference<NestedScrollView> mScrollViewRef;
    private boolean mExpanding;
    private int mMaxHeight;

    /**
     * Creates expand/collapse animation for given view and keeps the scroll view scrolled to the view's bottom
     *
     * @param scrollView the scrollview
     * @param view       the view to animate
     * @param expanding  if true - expanding view, hiding otherwise
     * @param duration   of the animation
     */
    public ExpandViewInScrollViewAnimation(NestedScrollView scrollView, View view, boolean expanding, long duration) {
        int initialHeight;
        int targetHeight;

        if (expanding) {
            initialHeight = 0;
            view.measure(View.MeasureSpec.makeMeasureSpec(((View) view.getParent()).getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            targetHeight = view.getMeasuredHeight();
        } else {
            initialHeight = view.getHeight();
            targetHeight = 0;
        }

        // The start height is applied before the view is made visible, so an expanding view never
        // shows a frame at full size.
        view.getLayoutParams().height = initialHeight;
        view.setVisibility(View.VISIBLE);

        // This is the non-zero end of the range. Progress scales it in both directions.
        mMaxHeight = Math.max(initialHeight, targetHeight);
        mExpanding = expanding;
        mScrollViewRef = new WeakReference<>(scrollView);
        mViewRef = new WeakReference<>(view);

        setDuration(duration);
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation transformation) {
        // using weak reference to avoid memory leaks if animation will end after the View is removed from the screen
        View view = mViewRef.get();
        NestedScrollView scrollView = mScrollViewRef.get();

        if (view != null && scrollView != null) {
            // On the last frame, an expanded view goes back to WRAP_CONTENT so it can resize
            // later. A collapsed view becomes GONE so it takes no space.
            if (interpolatedTime == 1) { // end of the animation, so assign final values
                if (mExpanding) {
                    view.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                } else {
                    view.setVisibility(View.GONE);
                }
            } else {
                float progress = interpolatedTime;
                if (!mExpanding) {
                    // Collapsing runs progress backwards: with mMaxHeight 200 and interpolatedTime
                    // 0.25, the height is 150.
                    progress = 1 - interpolatedTime;
                }
                view.getLayoutParams().height = (int) (mMaxHeight * progress);
            }

            view.requestLayout();

            scrollView.scrollTo(0, view.getBottom());
        }
    }
}
