/*
 * Binds NameValueView's two TextView fields to the children with ids txt_name and txt_value, and
 * clears them again on unbind. The constructor fills both fields at once, and unbind nulls them
 * together with the stored target.
 */
package com.pelvezo.hccn.capp.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvezo.hccn.capp.R;

public class NameValueView_ViewBinding<T extends NameValueView> implements Unbinder {
  protected T target;

  @UiThread
  public NameValueView_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted field name is only used in the error ButterKnife raises when a required view is
    // missing or has the wrong type.
    target.vTxtName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'vTxtName'", TextView.class);
    target.vTxtValue = Utils.findRequiredViewAsType(source, R.id.txt_value, "field 'vTxtValue'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a second unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.vTxtName = null;
    target.vTxtValue = null;

    this.target = null;
  }
}
