/*
 * Finds five views of the inbox list screen inside the given root view by resource id and stores
 * them into the matching fields of the target fragment; unbind later nulls those fields and drops
 * the target.
 */
package com.pelvezo.hccn.capp.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvezo.hccn.capp.R;
import com.pelvezo.hccn.capp.ui.view.ErrorView;

public class InboxListFragment_ViewBinding<T extends InboxListFragment> implements Unbinder {
  protected T target;

  @UiThread
  public InboxListFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and the quoted text
    // names the field in that error.
    target.vInboxList = Utils.findRequiredViewAsType(source, R.id.rv_inbox_list, "field 'vInboxList'", RecyclerView.class);
    target.vToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'vToolbar'", Toolbar.class);
    target.vProgress = Utils.findRequiredView(source, R.id.progress, "field 'vProgress'");
    target.vError = Utils.findRequiredViewAsType(source, R.id.view_error, "field 'vError'", ErrorView.class);
    target.vNoConnection = Utils.findRequiredView(source, R.id.no_connection, "field 'vNoConnection'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here, since the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.vInboxList = null;
    target.vToolbar = null;
    target.vProgress = null;
    target.vError = null;
    target.vNoConnection = null;

    this.target = null;
  }
}
