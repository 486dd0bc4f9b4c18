/*
 * Binds the required txt_subtitle TextView of CongratInstantLimitDialog into vTxtSubtitle after
 * the parent binding, and nulls the field again on unbind so the detached view is not kept.
 */
package com.pelvezo.hccn.capp.ui.fragment.dialog;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.pelvezo.hccn.capp.R;

public class CongratInstantLimitDialog_ViewBinding<T extends CongratInstantLimitDialog> extends GeneralMessageDialog_ViewBinding<T> {
  @UiThread
  public CongratInstantLimitDialog_ViewBinding(T target, View source) {
    super(target, source);

    target.vTxtSubtitle = Utils.findRequiredViewAsType(source, R.id.txt_subtitle, "field 'vTxtSubtitle'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;

    super.unbind();

    target.vTxtSubtitle = null;
  }
}
