/*
 * Extends the base binding with the clickable holder's button and seller-name fields.
 */
package com.pelvezo.hccn.capp.ui.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.pelvezo.hccn.capp.R;

public class InstantLimitPaymentHistoryAdapter$ClickablePaymentHistoryViewHolder_ViewBinding<T extends InstantLimitPaymentHistoryAdapter.ClickablePaymentHistoryViewHolder> extends InstantLimitPaymentHistoryAdapter$BasePaymentHistoryViewHolder_ViewBinding<T> {
  @UiThread
  public InstantLimitPaymentHistoryAdapter$ClickablePaymentHistoryViewHolder_ViewBinding(T target,
      View source) {
    super(target, source);

    // The button is looked up without the required check, so rows without it leave vBtn null.
    target.vBtn = source.findViewById(R.id.btn_repayment_detail);
    target.vTxtSellerName = Utils.findRequiredViewAsType(source, R.id.txt_subtitle, "field 'vTxtSellerName'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is read before super.unbind clears it.
    T target = this.target;

    super.unbind();

    target.vBtn = null;
    target.vTxtSellerName = null;
  }
}
