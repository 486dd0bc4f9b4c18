/*
 * Binds the base payment-history holder's five view fields from the row view and clears them again
 * on unbind. Each lookup is required, so a missing view or a view of the wrong type fails at
 * construction. A second unbind throws, because the first one clears the target.
 */
package com.pelvezo.hccn.capp.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvezo.hccn.capp.R;

public class InstantLimitPaymentHistoryAdapter$BasePaymentHistoryViewHolder_ViewBinding<T extends InstantLimitPaymentHistoryAdapter.BasePaymentHistoryViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public InstantLimitPaymentHistoryAdapter$BasePaymentHistoryViewHolder_ViewBinding(T target,
      View source) {
    this.target = target;

    target.vDate = Utils.findRequiredViewAsType(source, R.id.txt_date, "field 'vDate'", TextView.class);
    target.vIcon = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'vIcon'", ImageView.class);
    target.vLineTop = Utils.findRequiredView(source, R.id.line_top, "field 'vLineTop'");
    target.vLineBottom = Utils.findRequiredView(source, R.id.line_bottom, "field 'vLineBottom'");
    target.vState = Utils.findRequiredViewAsType(source, R.id.txt_state, "field 'vState'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.vDate = null;
    target.vIcon = null;
    target.vLineTop = null;
    target.vLineBottom = null;
    target.vState = null;

    this.target = null;
  }
}
