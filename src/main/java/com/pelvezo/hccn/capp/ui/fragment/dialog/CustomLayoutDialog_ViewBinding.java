/*
 * Extends the base dialog bindings with the required custom-layout container and clears that field
 * again on unbind.
 */
package com.pelvezo.hccn.capp.ui.fragment.dialog;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.internal.Utils;

import com.pelvezo.hccn.capp.R;

public class CustomLayoutDialog_ViewBinding<T extends CustomLayoutDialog>
        extends GeneralMessageDialog_ViewBinding<T> {

    @UiThread
    public CustomLayoutDialog_ViewBinding(T target, View source) {
        super(target, source);

        // Fails if the inflated layout has no R.id.layout_custom.
        target.vLayoutCustom = Utils.findRequiredViewAsType(source, R.id.layout_custom,
                "field 'vLayoutCustom'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        // Captured before super.unbind, because that call sets this.target to null.
        T target = this.target;

        super.unbind();

        target.vLayoutCustom = null;
    }
}
