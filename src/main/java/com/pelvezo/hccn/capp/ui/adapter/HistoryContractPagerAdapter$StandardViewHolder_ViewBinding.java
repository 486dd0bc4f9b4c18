/*
 * Binds the standard contract card's views on top of the shared ones. The constructor lets the
 * parent bind the month, day, content-wrapper and direct-debit views. It then binds the icon, the
 * title, the new-contract badge, the paid-instalment text and the bottom area for contracts with
 * remaining terms. It also binds the alternative area used for contracts without remaining terms:
 * a status icon, a status text and the current debt. unbind captures the target, lets the parent
 * clear its fields and the target reference, then nulls the fields bound here.
 */
package com.pelvezo.hccn.capp.ui.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.pelvezo.hccn.capp.R;

public class HistoryContractPagerAdapter$StandardViewHolder_ViewBinding<T extends HistoryContractPagerAdapter.StandardViewHolder> extends HistoryContractPagerAdapter$CommonItemViewHolder_ViewBinding<T> {
  @UiThread
  public HistoryContractPagerAdapter$StandardViewHolder_ViewBinding(T target, View source) {
    // The parent binds first, so a layout that lacks one of the shared ids fails before any field
    // specific to this card is set.
    super(target, source);

    target.mImgIcon = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'mImgIcon'", ImageView.class);
    target.mWrapperIcon = Utils.findRequiredViewAsType(source, R.id.wrapper_icon, "field 'mWrapperIcon'", FrameLayout.class);
    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTxtTitle'", TextView.class);
    // Same id as the shared mTxtDDDisabled, so both fields refer to one view.
    target.mTxtHistoryDdDisabled = Utils.findRequiredViewAsType(source, R.id.txt_history_dd_disabled, "field 'mTxtHistoryDdDisabled'", TextView.class);
    target.mLayoutIsNew = Utils.findRequiredViewAsType(source, R.id.layout_is_new, "field 'mLayoutIsNew'", LinearLayout.class);
    target.mTxtPaidInstalment = Utils.findRequiredViewAsType(source, R.id.txt_paid_instalment, "field 'mTxtPaidInstalment'", TextView.class);
    target.mWrapperTop = Utils.findRequiredViewAsType(source, R.id.wrapper_top, "field 'mWrapperTop'", LinearLayout.class);
    target.mTxtNextPayment = Utils.findRequiredViewAsType(source, R.id.txt_next_payment, "field 'mTxtNextPayment'", TextView.class);
    target.mTxtNextPaymentDecimal = Utils.findRequiredViewAsType(source, R.id.txt_next_payment_decimal, "field 'mTxtNextPaymentDecimal'", TextView.class);
    target.mWrapperBottom = Utils.findRequiredViewAsType(source, R.id.wrapper_bottom, "field 'mWrapperBottom'", LinearLayout.class);
    target.mWrapperBottomNoTerms = Utils.findRequiredViewAsType(source, R.id.wrapper_bottom_no_terms, "field 'mWrapperBottomNoTerms'", LinearLayout.class);
    target.mIconNoTerms = Utils.findRequiredViewAsType(source, R.id.img_icon_no_terms, "field 'mIconNoTerms'", ImageView.class);
    target.mTxtNoTermsStatus = Utils.findRequiredViewAsType(source, R.id.txt_history_no_terms_status, "field 'mTxtNoTermsStatus'", TextView.class);
    target.mTxtCurrentDebt = Utils.findRequiredViewAsType(source, R.id.txt_current_debt, "field 'mTxtCurrentDebt'", TextView.class);
  }

  @Override
  public void unbind() {
    // Must be read before super.unbind(), which nulls this.target and throws if the bindings were
    // already cleared, so a double unbind stops there.
    T target = this.target;
    super.unbind();

    target.mImgIcon = null;
    target.mWrapperIcon = null;
    target.mTxtTitle = null;
    // After this, the view can no longer be reached through either field, since the parent has
    // already nulled mTxtDDDisabled.
    target.mTxtHistoryDdDisabled = null;
    target.mLayoutIsNew = null;
    target.mTxtPaidInstalment = null;
    target.mWrapperTop = null;
    target.mTxtNextPayment = null;
    target.mTxtNextPaymentDecimal = null;
    target.mWrapperBottom = null;
    target.mWrapperBottomNoTerms = null;
    target.mIconNoTerms = null;
    target.mTxtNoTermsStatus = null;
    target.mTxtCurrentDebt = null;
  }
}
