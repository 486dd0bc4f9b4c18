/*
 * Binds the instant-limit card's views on top of the shared ones. The constructor first lets the
 * parent bind the date, content-wrapper and direct-debit views, then binds the icon, the title,
 * the payment amount, the tab strip and the next-date layout. unbind mirrors this: the parent
 * clears its fields first, then this class clears its own.
 */
package com.pelvezo.hccn.capp.ui.adapter;

import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.pelvezo.hccn.capp.R;

public class HistoryContractPagerAdapter$InstantLimitViewHolder_ViewBinding<T extends HistoryContractPagerAdapter.InstantLimitViewHolder> extends HistoryContractPagerAdapter$CommonItemViewHolder_ViewBinding<T> {
  @UiThread
  public HistoryContractPagerAdapter$InstantLimitViewHolder_ViewBinding(T target, View source) {
    super(target, source);

    // The holder's constructor uses mTabLayout right after binding, so these lookups must succeed
    // before it builds its tabs.
    target.mImgIcon = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'mImgIcon'", ImageView.class);
    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTxtTitle'", TextView.class);
    target.mTxtNextPayment = Utils.findRequiredViewAsType(source, R.id.txt_next_payment, "field 'mTxtNextPayment'", TextView.class);
    target.mTxtNextPaymentDecimal = Utils.findRequiredViewAsType(source, R.id.txt_next_payment_decimal, "field 'mTxtNextPaymentDecimal'", TextView.class);
    target.mWrapperBottom = Utils.findRequiredViewAsType(source, R.id.wrapper_bottom, "field 'mWrapperBottom'", LinearLayout.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", TabLayout.class);
    target.mTabButtons = Utils.findRequiredViewAsType(source, R.id.tabButtons, "field 'mTabButtons'", LinearLayout.class);
    target.mLayoutNextPaymentDate = Utils.findRequiredViewAsType(source, R.id.layout_next_payment_date, "field 'mLayoutNextPaymentDate'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Read the target before calling super, because the parent sets this.target to null. If the
    // bindings were already cleared, the parent throws before any field here is touched.
    T target = this.target;
    super.unbind();

    target.mImgIcon = null;
    target.mTxtTitle = null;
    target.mTxtNextPayment = null;
    target.mTxtNextPaymentDecimal = null;
    target.mWrapperBottom = null;
    target.mTabLayout = null;
    target.mTabButtons = null;
    target.mLayoutNextPaymentDate = null;
  }
}
