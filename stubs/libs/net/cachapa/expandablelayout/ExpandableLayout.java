/*
 * Stand-in for ExpandableLayout (net.cachapa.expandablelayout), not served by any registry: a
 * FrameLayout that starts collapsed (height 0) and animates its height to its content's height on
 * expand() and back to 0 on collapse(). Its visibility stays the app's to set.
 */
package net.cachapa.expandablelayout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ExpandableLayout extends FrameLayout {

    private static final long DURATION_MILLIS = 300;

    private boolean mExpanded;
    /** 0 collapsed .. 1 expanded: the shown part of the content's height. */
    private float mExpansion;
    private ValueAnimator mAnimator;

    public ExpandableLayout(Context context) {
        this(context, null);
    }

    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The state last asked for, already while the animation runs. */
    public boolean isExpanded() {
        return mExpanded;
    }

    public void expand() {
        setExpanded(true);
    }

    public void collapse() {
        setExpanded(false);
    }

    private void setExpanded(boolean expanded) {
        if (expanded == mExpanded) {
            return;
        }
        mExpanded = expanded;
        if (mAnimator != null) {
            // Turns around from where the running animation has got to.
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofFloat(mExpansion, expanded ? 1f : 0f);
        mAnimator.setDuration(DURATION_MILLIS);
        mAnimator.addUpdateListener(animation -> {
            mExpansion = (float) animation.getAnimatedValue();
            requestLayout();
        });
        mAnimator.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(getMeasuredWidth(), Math.round(getMeasuredHeight() * mExpansion));
    }
}
