/*
 * Binds ProgressUploadDialog's three view fields to the inflated layout and releases them on
 * unbind. The binding holds the dialog in target until then.
 */
package com.pelvezo.hccn.capp.ui.fragment.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvezo.hccn.capp.R;

public class ProgressUploadDialog_ViewBinding<T extends ProgressUploadDialog> implements Unbinder {
    protected T target;

    @UiThread
    public ProgressUploadDialog_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup fails at once if the id is absent or the view is of another class.
        target.vContainer = Utils.findRequiredViewAsType(source, R.id.layout_container, "field 'vContainer'", LinearLayout.class);
        target.vProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_upload, "field 'vProgressBar'", ProgressBar.class);
        target.vTxtProgress = Utils.findRequiredViewAsType(source, R.id.txt_progress, "field 'vTxtProgress'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already cleared and throws, so each binding can be unbound
        // only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.vContainer = null;
        target.vProgressBar = null;
        target.vTxtProgress = null;

        // Dropping the reference lets the dialog be collected independently of this binding and
        // marks the binding as spent.
        this.target = null;
    }
}
