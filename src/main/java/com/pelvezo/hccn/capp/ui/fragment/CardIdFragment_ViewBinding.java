/*
 * Binds CardIdFragment's view fields to views found by id in the inflated layout, and wires the
 * Next button to onNextBtnClicked. The superclass binding handles its own fields first in the
 * constructor. unbind clears the fields and the click listener after calling super.unbind().
 */
package com.pelvezo.hccn.capp.ui.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvezo.hccn.capp.R;

public class CardIdFragment_ViewBinding<T extends CardIdFragment> extends BaseRegistrationFragment_ViewBinding<T> {
  private View mBtnNextView;

  @UiThread
  public CardIdFragment_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    // Each lookup throws if the view is missing or has another type. The description string names
    // the field in that error.
    target.vLayoutAgreement = Utils.findRequiredViewAsType(source, R.id.layout_agreement_check, "field 'vLayoutAgreement'", ViewGroup.class);
    target.vTxtUserAgreement = Utils.findRequiredViewAsType(source, R.id.txt_user_agreement, "field 'vTxtUserAgreement'", TextView.class);
    target.vTxtError = Utils.findRequiredViewAsType(source, R.id.txt_error, "field 'vTxtError'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'vBtnNext' and method 'onNextBtnClicked'");
    target.vBtnNext = Utils.castView(view, R.id.btn_next, "field 'vBtnNext'", Button.class);
    // Kept so that unbind can remove the click listener from the same view.
    mBtnNextView = view;
    // The ButterKnife debouncing listener collapses rapid repeated taps, so one tap burst calls
    // onNextBtnClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextBtnClicked();
      }
    });
    target.vCheckAgree = Utils.findRequiredViewAsType(source, R.id.chk_agree, "field 'vCheckAgree'", CheckBox.class);
    target.mProgress = Utils.findRequiredView(source, R.id.progress, "field 'mProgress'");
    target.mContent = Utils.findRequiredView(source, R.id.content, "field 'mContent'");
  }

  @Override
  public void unbind() {
    // The target is held in a local before super.unbind() runs, and its fields are cleared after
    // that call.
    T target = this.target;

    super.unbind();

    target.vLayoutAgreement = null;
    target.vTxtUserAgreement = null;
    target.vTxtError = null;
    target.vBtnNext = null;
    target.vCheckAgree = null;
    target.mProgress = null;
    target.mContent = null;

    // Removing the listener stops later taps from reaching a fragment whose views have been
    // released.
    mBtnNextView.setOnClickListener(null);
    mBtnNextView = null;
  }
}
