/*
 * Binds NameValueEditTextView's four child views: the constructor finds each by id under source
 * and stores it in the target's field, and unbind clears those fields and the target.
 */
package com.pelvezo.hccn.capp.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvezo.hccn.capp.R;

public class NameValueEditTextView_ViewBinding<T extends NameValueEditTextView> implements Unbinder {
  protected T target;

  @UiThread
  public NameValueEditTextView_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required: a missing view, or one of another type, throws with the field name
    // in the message.
    target.vTxtName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'vTxtName'", TextView.class);
    target.vEdtValue = Utils.findRequiredViewAsType(source, R.id.edt_value, "field 'vEdtValue'", EditText.class);
    target.vImgValidationIcon = Utils.findRequiredViewAsType(source, R.id.img_validation_icon, "field 'vImgValidationIcon'", ImageView.class);
    target.vImgBtnShowPassword = Utils.findRequiredViewAsType(source, R.id.img_btn_show_password, "field 'vImgBtnShowPassword'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind, or unbind after the target has been cleared, throws instead of doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.vTxtName = null;
    target.vEdtValue = null;
    target.vImgValidationIcon = null;
    target.vImgBtnShowPassword = null;

    this.target = null;
  }
}
