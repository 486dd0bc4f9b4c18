/*
 * Butter Knife binder for PlaceholderMvpFragment that sets vTitle from R.id.txt_title on
 * construction and nulls it again on unbind.
 */
package com.pelvezo.hccn.capp.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvezo.hccn.capp.R;

public class PlaceholderMvpFragment_ViewBinding<T extends PlaceholderMvpFragment> implements Unbinder {
  protected T target;

  @UiThread
  public PlaceholderMvpFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming field 'vTitle', when the id is absent or the view
    // found is not a TextView.
    target.vTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'vTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.vTitle = null;

    this.target = null;
  }
}
