/*
 * Connects HomePageFragment's bound fields and click handlers to the inflated layout. The
 * constructor looks up eleven required views for fields, casting the typed ones, plus the inbox
 * button. It attaches debounced click listeners that call onRepaymentWrapperClicked and
 * onGoToInboxClicked. The two clickable views are kept in private fields so that unbind can detach
 * their listeners after clearing the target's fields. A second unbind throws
 * IllegalStateException.
 */
package com.pelvezo.hccn.capp.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvezo.hccn.capp.R;
import com.pelvezo.hccn.capp.ui.view.ErrorView;

import me.relex.circleindicator.CircleIndicator;

public class HomePageFragment_ViewBinding<T extends HomePageFragment> implements Unbinder {
  protected T target;

  private View wrapperRepaymentView;

  private View btnGoToInboxView;

  @UiThread
  public HomePageFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException when the view is missing or has a
    // different class, and names the field in the message.
    target.vContractPager = Utils.findRequiredViewAsType(source, R.id.contract_pager, "field 'vContractPager'", ViewPager.class);
    target.vIndicator = Utils.findRequiredViewAsType(source, R.id.pager_indicator, "field 'vIndicator'", CircleIndicator.class);
    target.vProgress = Utils.findRequiredView(source, R.id.progress, "field 'vProgress'");
    target.vContent = Utils.findRequiredView(source, R.id.content, "field 'vContent'");
    // One lookup serves both the vRepaymentWrapper field and the click binding. The description
    // names both uses, so an error for a missing id reports both.
    view = Utils.findRequiredView(source, R.id.wrapper_repayment, "field 'vRepaymentWrapper' and method 'onRepaymentWrapperClicked'");
    target.vRepaymentWrapper = view;
    wrapperRepaymentView = view;
    // DebouncingOnClickListener ignores further clicks until a posted runnable re-enables it, so a
    // quick double tap triggers a single reload.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onRepaymentWrapperClicked();
      }
    });
    target.vStatusIcon = Utils.findRequiredViewAsType(source, R.id.img_status, "field 'vStatusIcon'", ImageView.class);
    target.vError = Utils.findRequiredViewAsType(source, R.id.view_error, "field 'vError'", ErrorView.class);
    target.vEmptyContracts = Utils.findRequiredView(source, R.id.view_empty_contracts, "field 'vEmptyContracts'");
    target.vRepayment = Utils.findRequiredViewAsType(source, R.id.txt_repayment, "field 'vRepayment'", TextView.class);
    target.vRepaymentDecimal = Utils.findRequiredViewAsType(source, R.id.text_repayment_decimal, "field 'vRepaymentDecimal'", TextView.class);
    target.vNoConnection = Utils.findRequiredView(source, R.id.no_connection, "field 'vNoConnection'");
    // The inbox button has no field on the target, so only this class holds it, for clearing its
    // listener in unbind.
    view = Utils.findRequiredView(source, R.id.btn_go_to_inbox, "method 'onGoToInboxClicked'");
    btnGoToInboxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onGoToInboxClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.vContractPager = null;
    target.vIndicator = null;
    target.vProgress = null;
    target.vContent = null;
    target.vRepaymentWrapper = null;
    target.vStatusIcon = null;
    target.vError = null;
    target.vEmptyContracts = null;
    target.vRepayment = null;
    target.vRepaymentDecimal = null;
    target.vNoConnection = null;

    // The listeners capture target, so removing them stops the views from keeping the fragment
    // reachable after unbinding.
    wrapperRepaymentView.setOnClickListener(null);
    wrapperRepaymentView = null;
    btnGoToInboxView.setOnClickListener(null);
    btnGoToInboxView = null;

    this.target = null;
  }
}
