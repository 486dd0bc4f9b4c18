/*
 * Binds the views of PaymentHistoryFragment's layout to its fields and wires its home button, then
 * releases them. The constructor looks up each id under the given source view, failing if a
 * required view is missing or, for the typed lookups, of the wrong class. unbind may run once
 * after construction: it nulls every bound field, detaches the click listener and clears target,
 * so a second call throws.
 */
package com.pelvezo.hccn.capp.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvezo.hccn.capp.R;
import com.pelvezo.hccn.capp.ui.common.pager.VerticalViewPager;

public class PaymentHistoryFragment_ViewBinding<T extends PaymentHistoryFragment> implements Unbinder {
  protected T target;

  private View btnHome;

  @UiThread
  public PaymentHistoryFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.vPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'vPager'", ViewPager.class);
    target.vDetailViewPager = Utils.findRequiredViewAsType(source, R.id.pager_payments_detail, "field 'vDetailViewPager'", VerticalViewPager.class);
    target.vToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'vToolbar'", Toolbar.class);
    target.vTxtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'vTxtTitle'", TextView.class);
    // These lookups take no class argument, so whatever view sits at the id is accepted as a plain
    // View.
    target.vImgArrowUp = Utils.findRequiredView(source, R.id.img_arrow_up, "field 'vImgArrowUp'");
    target.vImgArrowDown = Utils.findRequiredView(source, R.id.img_arrow_down, "field 'vImgArrowDown'");
    target.vImgIlArrowUp = Utils.findRequiredView(source, R.id.img_li_arrow_up, "field 'vImgIlArrowUp'");
    target.vImgIlArrowDown = Utils.findRequiredView(source, R.id.img_li_arrow_down, "field 'vImgIlArrowDown'");
    target.vHistoryProgress = Utils.findRequiredView(source, R.id.history_progress, "field 'vHistoryProgress'");
    target.vHistoryContent = Utils.findRequiredView(source, R.id.history_content, "field 'vHistoryContent'");
    target.vContractContent = Utils.findRequiredView(source, R.id.contract_content, "field 'vContractContent'");
    target.vContractProgress = Utils.findRequiredView(source, R.id.contract_progress, "field 'vContractProgress'");
    target.vEmpty = Utils.findRequiredView(source, R.id.empty, "field 'vEmpty'");
    // The button is kept in btnHome only so unbind can remove its listener later.
    View view = Utils.findRequiredView(source, R.id.btn_home, "method 'onBackButtonClick'");
    btnHome = view;
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a double tap
    // calls onBackButtonClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackButtonClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target marks a binding that has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.vPager = null;
    target.vDetailViewPager = null;
    target.vToolbar = null;
    target.vTxtTitle = null;
    target.vImgArrowUp = null;
    target.vImgArrowDown = null;
    target.vImgIlArrowUp = null;
    target.vImgIlArrowDown = null;
    target.vHistoryProgress = null;
    target.vHistoryContent = null;
    target.vContractContent = null;
    target.vContractProgress = null;
    target.vEmpty = null;

    // Detaching the listener drops the reference the anonymous listener holds to target.
    btnHome.setOnClickListener(null);
    btnHome = null;

    this.target = null;
  }
}
