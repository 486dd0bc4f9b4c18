/*
 * Clips the image drawing to an oval computed on every draw from the current size and padding,
 * then restores the canvas.
 */
package com.pelvezo.hccn.capp.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that clips its image to the oval inside its padding, a circle for a square view
 * (used for the avatar).
 */
public class RoundedImageView extends ImageView {

    /**
     * Reused across draws so that onDraw allocates nothing.
     */
    private final Path mClipPath = new Path();

    private final RectF mBounds = new RectF();

    public RoundedImageView(Context context) {
        super(context);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A 100x100 view with padding 10 gets the rect 10,10 to 90,90, a circle of diameter 80; a
        // non-square view gets an ellipse.
        mBounds.set(getPaddingLeft(), getPaddingTop(),
                getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        mClipPath.reset();
        mClipPath.addOval(mBounds, Path.Direction.CW);
        // Restoring to this count drops the clip, so anything drawn after onDraw is not clipped.
        int saveCount = canvas.save();
        canvas.clipPath(mClipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(saveCount);
    }
}
