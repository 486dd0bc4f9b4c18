/*
 * Binds InsuranceDialog's four view fields to views in the inflated layout, after the base binding
 * has bound the fields it handles. On unbind it clears them again, so the fragment holds no views
 * once its view is gone.
 */
package com.pelvezo.hccn.capp.ui.fragment.dialog;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.pelvezo.hccn.capp.R;

public class InsuranceDialog_ViewBinding<T extends InsuranceDialog> extends GeneralMessageDialog_ViewBinding<T> {

    @UiThread
    public InsuranceDialog_ViewBinding(T target, View source) {
        super(target, source);

        // findRequiredViewAsType fails at bind time if the id is missing or the view has another
        // class, so the layout and the field types must agree.
        target.vImgLogo = Utils.findRequiredViewAsType(source, R.id.img_insurance, "field 'vImgLogo'", ImageView.class);
        target.vTxtTitle = Utils.findRequiredViewAsType(source, R.id.txt_insurance_title, "field 'vTxtTitle'", TextView.class);
        target.vScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'vScrollView'", ScrollView.class);
        target.vOk = Utils.findRequiredView(source, R.id.btn_ok, "field 'vOk'");
    }

    @Override
    public void unbind() {
        // Kept in a local before super.unbind() so these fields can still be cleared after the
        // base binding has run.
        T target = this.target;
        super.unbind();

        target.vImgLogo = null;
        target.vTxtTitle = null;
        target.vScrollView = null;
        target.vOk = null;

    }
}
