/*
 * Extends the base message-dialog binding with the button ViewFlipper for
 * TermsAndConditionsDialog, binding it after the base fields and clearing it on unbind.
 */
package com.pelvezo.hccn.capp.ui.fragment.dialog;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ViewFlipper;

import butterknife.internal.Utils;

import com.pelvezo.hccn.capp.R;

public class TermsAndConditionsDialog_ViewBinding<T extends TermsAndConditionsDialog> extends GeneralMessageDialog_ViewBinding<T> {
    @UiThread
    public TermsAndConditionsDialog_ViewBinding(T target, View source) {
        super(target, source);

        target.vFlipperButtons = Utils.findRequiredViewAsType(source, R.id.flipper_buttons, "field 'vFlipperButtons'", ViewFlipper.class);
    }

    @Override
    public void unbind() {
        // Taken into a local before super.unbind() runs, so the flipper field can still be cleared
        // afterwards.
        T target = this.target;

        super.unbind();

        target.vFlipperButtons = null;
    }
}
