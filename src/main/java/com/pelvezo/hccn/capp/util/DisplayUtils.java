/*
 * Hides or shows the soft keyboard through InputMethodManager and reads the display size. The hide
 * path needs a view only for its window token. The show path focuses the view first, since the
 * keyboard attaches to the focused view.
 */
package com.pelvezo.hccn.capp.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

public class DisplayUtils {

    /**
     * Hides the soft keyboard of the focused view. Does nothing unless the context is an Activity.
     */
    public static void hideKeyboard(Context context) {
        if (context instanceof Activity) {
            View focused = ((Activity) context).getCurrentFocus();
            // With nothing focused, the decor view's token still names the activity's window, so
            // the keyboard is hidden anyway.
            hideSoftKeyboardForView(context, focused != null
                    ? focused : ((Activity) context).getWindow().getDecorView());
        }
    }

    public static void hideSoftKeyboardForView(Context context, View view) {
        if (context == null || view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Flag 0 hides the keyboard whether it was shown implicitly or explicitly.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void showSoftKeyboardForView(Context context, View view) {
        if (context == null || view == null) {
            return;
        }
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // SHOW_IMPLICIT marks the request as not made explicitly by the user, so the system
            // may decline to show the keyboard.
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * Size of the default display in pixels (x = width, y = height).
     */
    public static Point getDisplayDimensions(Context context) {
        Point size = new Point();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getSize(size);
        return size;
    }
}
