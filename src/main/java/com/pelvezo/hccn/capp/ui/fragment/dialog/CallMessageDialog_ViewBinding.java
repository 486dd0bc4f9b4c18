/*
 * Binds the required message TextView of CallMessageDialog into vMessage on top of the parent
 * binding, and clears it in unbind. findRequiredViewAsType fails if the layout lacks that view or
 * if it is not a TextView.
 */
package com.pelvezo.hccn.capp.ui.fragment.dialog;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.pelvezo.hccn.capp.R;

public class CallMessageDialog_ViewBinding<T extends CallMessageDialog> extends GeneralMessageDialog_ViewBinding<T> {
  @UiThread
  public CallMessageDialog_ViewBinding(T target, View source) {
    super(target, source);

    target.vMessage = Utils.findRequiredViewAsType(source, R.id.message, "field 'vMessage'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;

    super.unbind();

    target.vMessage = null;
  }
}
