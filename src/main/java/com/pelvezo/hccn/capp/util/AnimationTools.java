/*
 * Builds AlphaAnimations through one shared stateless instance; fadeIn and fadeOut only pick the
 * direction and interpolator, then delegate to alpha.
 */
package com.pelvezo.hccn.capp.util;

import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

/**
 * Builds simple view animations.
 */
public class AnimationTools {

    private static final AnimationTools INSTANCE = new AnimationTools();

    public static AnimationTools get() {
        return INSTANCE;
    }

    /**
     * Alpha 0 to 1, decelerating with the given interpolator factor.
     */
    public Animation fadeIn(long durationMillis, float factor, long startOffsetMillis) {
        // A factor of 1 gives the standard ease-out; a larger factor makes the start faster and
        // the end slower.
        return alpha(0f, 1f, durationMillis, startOffsetMillis, new DecelerateInterpolator(factor));
    }

    /**
     * Alpha 1 to 0, accelerating with the given interpolator factor.
     */
    public Animation fadeOut(long durationMillis, float factor, long startOffsetMillis) {
        return alpha(1f, 0f, durationMillis, startOffsetMillis, new AccelerateInterpolator(factor));
    }

    private Animation alpha(float from, float to, long durationMillis, long startOffsetMillis,
                            Interpolator interpolator) {
        // AlphaAnimation changes only the drawn alpha, not the view's alpha property or
        // visibility.
        Animation animation = new AlphaAnimation(from, to);
        animation.setDuration(durationMillis);
        // The offset delays the start after startAnimation: fadeIn(300, 1f, 200) begins at 200 ms
        // and reaches full alpha at 500 ms.
        animation.setStartOffset(startOffsetMillis);
        animation.setInterpolator(interpolator);
        return animation;
    }
}
