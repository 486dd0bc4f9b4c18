/*
 * Binds TabHolderFragment's view fields and its two click handlers to views found in the inflated
 * layout, and undoes this in unbind. The binding keeps the target and both clicked views so that
 * unbind can clear the fields and listeners; a binding can be unbound only once.
 */
package com.pelvezo.hccn.capp.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvezo.hccn.capp.R;

public class TabHolderFragment_ViewBinding<T extends TabHolderFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can remove the listener this binding attached.
   */
  private View inboxButtonView;

  private View callButtonView;

  @UiThread
  public TabHolderFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has a different type; the
    // quoted name appears in that error.
    target.vTabButtonLayout = Utils.findRequiredViewAsType(source, R.id.button_layout, "field 'vTabButtonLayout'", LinearLayout.class);
    target.vToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'vToolbar'", Toolbar.class);
    target.vInboxBtn = Utils.findRequiredViewAsType(source, R.id.img_inbox, "field 'vInboxBtn'", ImageView.class);
    target.vInboxCount = Utils.findRequiredViewAsType(source, R.id.txt_inbox_count, "field 'vInboxCount'", TextView.class);
    target.vToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'vToolbarTitle'", TextView.class);
    target.vCallBtn = Utils.findRequiredViewAsType(source, R.id.img_call, "field 'vCallBtn'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_inbox, "method 'showInboxList'");
    inboxButtonView = view;
    // DebouncingOnClickListener drops clicks that come in rapid succession, so one tap opens the
    // inbox once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.showInboxList();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_call, "method 'showCallSupport'");
    callButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.showCallSupport();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.vTabButtonLayout = null;
    target.vToolbar = null;
    target.vInboxBtn = null;
    target.vInboxCount = null;
    target.vToolbarTitle = null;
    target.vCallBtn = null;

    // Listeners are removed so the views no longer reach the fragment through these callbacks.
    inboxButtonView.setOnClickListener(null);
    inboxButtonView = null;
    callButtonView.setOnClickListener(null);
    callButtonView = null;

    this.target = null;
  }
}
