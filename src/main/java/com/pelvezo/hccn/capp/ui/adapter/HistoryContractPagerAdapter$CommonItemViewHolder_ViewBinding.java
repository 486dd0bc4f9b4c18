/*
 * Binds the four views that every history card shares to a CommonItemViewHolder, and clears them
 * again. The constructor looks up each view by id in the inflated card and stores it in the
 * holder's field. unbind sets those fields and the target to null, so a second unbind throws.
 * Subclasses extend both steps for their own layouts.
 */
package com.pelvezo.hccn.capp.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvezo.hccn.capp.R;

public class HistoryContractPagerAdapter$CommonItemViewHolder_ViewBinding<T extends HistoryContractPagerAdapter.CommonItemViewHolder> implements Unbinder {
  /**
   * Holder being bound. It is null once unbind has run, which is how a repeated unbind is
   * detected.
   */
  protected T target;

  @UiThread
  public HistoryContractPagerAdapter$CommonItemViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mContentWrapper = Utils.findRequiredViewAsType(source, R.id.content_wrapper, "field 'mContentWrapper'", RelativeLayout.class);
    target.mTxtMonth = Utils.findRequiredViewAsType(source, R.id.txt_month, "field 'mTxtMonth'", TextView.class);
    target.mTxtDay = Utils.findRequiredViewAsType(source, R.id.txt_day, "field 'mTxtDay'", TextView.class);
    target.mTxtDDDisabled = Utils.findRequiredViewAsType(source, R.id.txt_history_dd_disabled, "field 'mTxtDDDisabled'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mContentWrapper = null;
    target.mTxtMonth = null;
    target.mTxtDay = null;
    target.mTxtDDDisabled = null;

    this.target = null;
  }
}
