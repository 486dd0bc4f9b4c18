/*
 * Butter Knife binding that assigns the fragment's required progress view from the inflated layout
 * and clears it again on unbind.
 */
package com.pelvezo.hccn.capp.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvezo.hccn.capp.R;

public class BaseLoginErrorFragment_ViewBinding<T extends BaseLoginErrorFragment> implements Unbinder {
  protected T target;

  @UiThread
  public BaseLoginErrorFragment_ViewBinding(T target, View source) {
    this.target = target;

    // A layout without R.id.progress makes findRequiredView throw, so every layout used by
    // subclasses must contain it.
    target.mProgress = Utils.findRequiredView(source, R.id.progress, "field 'mProgress'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since target is nulled after the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mProgress = null;

    this.target = null;
  }
}
