/*
 * Switches a view between visible and hidden: GONE also frees its layout space, while INVISIBLE
 * keeps that space reserved.
 */
package com.pelvezo.hccn.capp.util;

import android.view.View;

/**
 * Helper class for various UI related tasks.
 */
public class ViewUtils {

    public static void setVisibleOrGone(final View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public static void setVisibleOrInvisible(final View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

}
