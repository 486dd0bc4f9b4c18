/*
 * Connects the fragment's three buttons to its click handlers and later releases them. The
 * constructor looks up each button in the given root view and attaches a debouncing listener: back
 * and no both route to onBackButtonClick, and yes routes to onYesButtonClick. unbind removes the
 * listeners and drops the view and target references. It may be called only once per binding.
 */
package com.pelvezo.hccn.capp.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvezo.hccn.capp.R;

public class InstantLimitIncreaseFragment_ViewBinding<T extends InstantLimitIncreaseFragment> implements Unbinder {
  protected T target;

  private View backView;

  private View noView;

  private View yesView;

  @UiThread
  public InstantLimitIncreaseFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with this description when the layout has no view with that id.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onBackButtonClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_no, "method 'onBackButtonClick'");
    noView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_yes, "method 'onYesButtonClick'");
    yesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onYesButtonClick();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    backView.setOnClickListener(null);
    backView = null;
    noView.setOnClickListener(null);
    noView = null;
    yesView.setOnClickListener(null);
    yesView = null;

    this.target = null;
  }
}
