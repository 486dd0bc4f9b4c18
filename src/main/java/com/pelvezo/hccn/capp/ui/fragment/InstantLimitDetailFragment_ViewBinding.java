/*
 * Connects the fragment's annotated fields and click methods to the views of an inflated layout,
 * and undoes this again in unbind. The constructor looks up each id with ButterKnife's
 * required-view helpers, which throw if a view is missing or has the wrong type, so the layout
 * must contain every id listed. Five clicked views are kept in fields so their listeners can be
 * removed later. Their listeners extend DebouncingOnClickListener, which ignores a repeat click
 * that arrives before the previous one has been handled. unbind clears every fragment field and
 * then target, and a second call throws.
 */
package com.pelvezo.hccn.capp.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvezo.hccn.capp.R;
import com.pelvezo.hccn.capp.ui.view.LoadingView;
import com.pelvezo.hccn.capp.ui.view.NameValueView;

import net.cachapa.expandablelayout.ExpandableLayout;

public class InstantLimitDetailFragment_ViewBinding<T extends InstantLimitDetailFragment>
    implements Unbinder {
  /**
   * Set once in the constructor and cleared last in unbind. A null value means the bindings are
   * already cleared.
   */
  protected T target;

  /**
   * Each of these five fields holds one view that received a click listener, so unbind can detach
   * it. The same goes for the other four.
   */
  private View view2131624186;

  private View view2131624196;

  private View view2131624201;

  private View view2131624199;

  private View view2131624200;

  @UiThread
  public InstantLimitDetailFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'mLoadingView'", LoadingView.class);
    target.vImgBackground = Utils.findRequiredViewAsType(source, R.id.img_background, "field 'vImgBackground'", ImageView.class);
    // The back button is found as a plain View and then cast, because the same object is both
    // stored in vBtnBack and given a listener.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'vBtnBack' and method 'onBackButtonClick'");
    target.vBtnBack = Utils.castView(view, R.id.btn_back, "field 'vBtnBack'", ImageButton.class);
    view2131624186 = view;
    // target is final, so the anonymous listener can call into the fragment. That reference is why
    // unbind removes the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackButtonClick();
      }
    });
    target.vTxtToolbarTitle = Utils.findRequiredViewAsType(source, R.id.txt_toolbar_title, "field 'vTxtToolbarTitle'", TextView.class);
    target.vToolbarContractDetail = Utils.findRequiredViewAsType(source, R.id.toolbar_contract_detail, "field 'vToolbarContractDetail'", Toolbar.class);
    target.vLayoutNextPayment = Utils.findRequiredViewAsType(source, R.id.layout_next_payment, "field 'vLayoutNextPayment'", LinearLayout.class);
    target.vTxtActivationDate = Utils.findRequiredViewAsType(source, R.id.txt_activation_date, "field 'vTxtActivationDate'", TextView.class);
    target.vTxtNextBillingDate = Utils.findRequiredViewAsType(source, R.id.txt_next_billing_date, "field 'vTxtNextBillingDate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_increase_instant_limit, "field 'vBtnIncreaseInstantLimit' and method 'onIncreaseClick'");
    target.vBtnIncreaseInstantLimit = Utils.castView(view, R.id.btn_increase_instant_limit, "field 'vBtnIncreaseInstantLimit'", TextView.class);
    view2131624196 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIncreaseClick();
      }
    });
    target.vTxtLastStatement = Utils.findRequiredViewAsType(source, R.id.txt_last_statement, "field 'vTxtLastStatement'", TextView.class);
    target.vExpandableLayout = Utils.findRequiredViewAsType(source, R.id.expandable_layout, "field 'vExpandableLayout'", ExpandableLayout.class);
    target.vExpandingArrow = Utils.findRequiredViewAsType(source, R.id.iv_expanding_arrow, "field 'vExpandingArrow'", ImageView.class);
    target.vTxtAvailableLimit = Utils.findRequiredViewAsType(source, R.id.txt_available_limit, "field 'vTxtAvailableLimit'", TextView.class);
    target.vTxtCurrentLimit = Utils.findRequiredViewAsType(source, R.id.txt_current_limit, "field 'vTxtCurrentLimit'", TextView.class);
    target.vTxtDebt = Utils.findRequiredViewAsType(source, R.id.txt_debt, "field 'vTxtDebt'", TextView.class);
    target.vTxtPastDueDebt = Utils.findRequiredViewAsType(source, R.id.txt_past_due_debt, "field 'vTxtPastDueDebt'", TextView.class);
    target.vNvNextDueDate = Utils.findRequiredViewAsType(source, R.id.nv_next_due_date, "field 'vNvNextDueDate'", NameValueView.class);
    target.vNvInstalmentAmount = Utils.findRequiredViewAsType(source, R.id.nv_instalment_amount, "field 'vNvInstalmentAmount'", NameValueView.class);
    target.vNvStartOfBillingPeriod = Utils.findRequiredViewAsType(source, R.id.nv_start_of_billing_period, "field 'vNvStartOfBillingPeriod'", NameValueView.class);
    target.vNvEndOfBillingPeriod = Utils.findRequiredViewAsType(source, R.id.nv_end_of_billing_period, "field 'vNvEndOfBillingPeriod'", NameValueView.class);
    target.vNvSumOfPurchases = Utils.findRequiredViewAsType(source, R.id.nv_sum_of_purchases, "field 'vNvSumOfPurchases'", NameValueView.class);
    target.vNvInterest = Utils.findRequiredViewAsType(source, R.id.nv_interest, "field 'vNvInterest'", NameValueView.class);
    target.vNvLoanMaintenanceFee = Utils.findRequiredViewAsType(source, R.id.nv_loan_maintenance_fee, "field 'vNvLoanMaintenanceFee'", NameValueView.class);
    target.vNvCustomerServiceFee = Utils.findRequiredViewAsType(source, R.id.nv_customer_service_fee, "field 'vNvCustomerServiceFee'", NameValueView.class);
    target.vNvPrincipalRepayment = Utils.findRequiredViewAsType(source, R.id.nv_principal_repayment, "field 'vNvPrincipalRepayment'", NameValueView.class);
    target.vNvPaidExtraPayment = Utils.findRequiredViewAsType(source, R.id.nv_paid_extra_payment, "field 'vNvPaidExtraPayment'", NameValueView.class);
    target.vNvPaidExtraPaymentFee = Utils.findRequiredViewAsType(source, R.id.nv_paid_extra_payment_fee, "field 'vNvPaidExtraPaymentFee'", NameValueView.class);
    // The section header is stored as a plain View with no cast, and it also receives the toggle
    // listener.
    view = Utils.findRequiredView(source, R.id.layout_last_statemnt, "field 'vLayoutLastStatement' and method 'toggleExpandLayout'");
    target.vLayoutLastStatement = view;
    view2131624201 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toggleExpandLayout();
      }
    });
    // Payment history and change password get a listener but no fragment field; only the holder
    // fields keep them for unbind.
    view = Utils.findRequiredView(source, R.id.layout_payment_history, "method 'onPaymentHistoryClick'");
    view2131624199 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPaymentHistoryClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_change_password, "method 'onChangePasswordClick'");
    view2131624200 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChangePasswordClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here instead of dereferencing the cleared holder fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLoadingView = null;
    target.vImgBackground = null;
    target.vBtnBack = null;
    target.vTxtToolbarTitle = null;
    target.vToolbarContractDetail = null;
    target.vLayoutNextPayment = null;
    target.vTxtActivationDate = null;
    target.vTxtNextBillingDate = null;
    target.vBtnIncreaseInstantLimit = null;
    target.vTxtLastStatement = null;
    target.vExpandableLayout = null;
    target.vExpandingArrow = null;
    target.vTxtAvailableLimit = null;
    target.vTxtCurrentLimit = null;
    target.vTxtDebt = null;
    target.vTxtPastDueDebt = null;
    target.vNvNextDueDate = null;
    target.vNvInstalmentAmount = null;
    target.vNvStartOfBillingPeriod = null;
    target.vNvEndOfBillingPeriod = null;
    target.vNvSumOfPurchases = null;
    target.vNvInterest = null;
    target.vNvLoanMaintenanceFee = null;
    target.vNvCustomerServiceFee = null;
    target.vNvPrincipalRepayment = null;
    target.vNvPaidExtraPayment = null;
    target.vNvPaidExtraPaymentFee = null;
    target.vLayoutLastStatement = null;

    // Each listener holds the fragment through target, so detaching it and dropping the holder
    // frees both the view and the fragment from each other.
    view2131624186.setOnClickListener(null);
    view2131624186 = null;
    view2131624196.setOnClickListener(null);
    view2131624196 = null;
    view2131624201.setOnClickListener(null);
    view2131624201 = null;
    view2131624199.setOnClickListener(null);
    view2131624199 = null;
    view2131624200.setOnClickListener(null);
    view2131624200 = null;

    // Cleared only after all the work above, so the guard at the top sees the finished state.
    this.target = null;
  }
}
