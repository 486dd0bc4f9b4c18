/*
 * Binds the four view fields of InboxDetailFragment by looking up each id in the inflated source
 * view, and sets them back to null in unbind. The target is kept so that unbind knows which
 * fragment to clear. It is set to null at the end, so a second unbind throws instead of clearing
 * twice.
 */
package com.pelvezo.hccn.capp.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvezo.hccn.capp.R;
import com.pelvezo.hccn.capp.ui.view.ErrorView;

public class InboxDetailFragment_ViewBinding<T extends InboxDetailFragment> implements Unbinder {
  protected T target;

  @UiThread
  public InboxDetailFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails with an exception that names the field if the id is missing from the
    // layout or the view has another type.
    target.vToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'vToolbar'", Toolbar.class);
    target.vWebView = Utils.findRequiredViewAsType(source, R.id.detail_view, "field 'vWebView'", WebView.class);
    target.vProgress = Utils.findRequiredView(source, R.id.progress, "field 'vProgress'");
    target.vError = Utils.findRequiredViewAsType(source, R.id.view_error, "field 'vError'", ErrorView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.vToolbar = null;
    target.vWebView = null;
    target.vProgress = null;
    target.vError = null;

    this.target = null;
  }
}
