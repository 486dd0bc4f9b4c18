/*
 * Connects a GeneralMessageDialog to the views of its inflated layout and wires its button clicks,
 * then undoes both on unbind. The constructor requires the container and treats the message, icon,
 * buttons and flipper as optional. It keeps each button view it found so unbind can detach that
 * view's click listener. Subclasses such as CustomLayoutDialog_ViewBinding add their own fields
 * after calling this constructor.
 */
package com.pelvezo.hccn.capp.ui.fragment.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvezo.hccn.capp.R;

public class GeneralMessageDialog_ViewBinding<T extends GeneralMessageDialog> implements Unbinder {
    /**
     * Null after unbind, so a second unbind throws.
     */
    protected T target;

    private View viewBtnOk;
    private View viewBtnClose;
    private View viewBtnAction;

    @UiThread
    public GeneralMessageDialog_ViewBinding(final T target, View source) {
        this.target = target;

        // Throws if the layout has no R.id.layout_container, which onResume passes to
        // onResumeDialogWidth.
        target.vContainer = Utils.findRequiredViewAsType(source, R.id.layout_container,
                "field 'vContainer'", ViewGroup.class);
        target.vMessageView = Utils.findOptionalViewAsType(source, R.id.txt_message,
                "field 'vMessageView'", TextView.class);
        target.vIcon = Utils.findOptionalViewAsType(source, R.id.img_icon, "field 'vIcon'",
                ImageView.class);

        View view;
        // Looked up directly so that a missing button yields null instead of an error, and
        // castView only checks the type of a view that was found.
        view = source.findViewById(R.id.btn_ok);
        target.vBtnOk = Utils.castView(view, R.id.btn_ok, "field 'vBtnOk'", TextView.class);
        if (view != null) {
            viewBtnOk = view;
            // The debouncing listener drops clicks that arrive before its posted re-enable runs,
            // so a double tap does not dismiss and report twice.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clickedView) {
                    target.onCloseButtonClicked();
                }
            });
        }

        view = source.findViewById(R.id.btn_close);
        target.vBtnClose = Utils.castView(view, R.id.btn_close, "field 'vBtnClose'", TextView.class);
        if (view != null) {
            viewBtnClose = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clickedView) {
                    // Close shares OK's handler, so both report RESULT_CLOSE, and which one is
                    // visible depends on the flipper child.
                    target.onCloseButtonClicked();
                }
            });
        }

        view = source.findViewById(R.id.btn_action);
        target.vBtnAction = Utils.castView(view, R.id.btn_action, "field 'vBtnAction'", TextView.class);
        if (view != null) {
            viewBtnAction = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clickedView) {
                    target.onActionButtonClicked();
                }
            });
        }


        target.vButtonsFlipper = Utils.findOptionalViewAsType(source, R.id.flipper_buttons,
                "field 'vButtonsFlipper'", ViewFlipper.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.vContainer = null;
        target.vMessageView = null;
        target.vIcon = null;
        target.vBtnOk = null;
        target.vBtnClose = null;
        target.vBtnAction = null;
        target.vButtonsFlipper = null;

        // Only the buttons that existed got listeners, so only those are cleared.
        if (viewBtnOk != null) {
            viewBtnOk.setOnClickListener(null);
            viewBtnOk = null;
        }
        if (viewBtnClose != null) {
            viewBtnClose.setOnClickListener(null);
            viewBtnClose = null;
        }
        if (viewBtnAction != null) {
            viewBtnAction.setOnClickListener(null);
            viewBtnAction = null;
        }


        this.target = null;
    }
}
