/*
 * Butter Knife binding for BaseRegistrationFragment that looks up its five views in the inflated
 * layout and nulls them on unbind. The code box layout, check image and error text are optional
 * and may stay null; the call-us layout and its text are required.
 */
package com.pelvezo.hccn.capp.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvezo.hccn.capp.R;

public class BaseRegistrationFragment_ViewBinding<T extends BaseRegistrationFragment> implements Unbinder {
  protected T target;

  @UiThread
  public BaseRegistrationFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findOptionalViewAsType leaves the field null when the layout lacks the id, so code using
    // vLayoutCodeBox, vCheckImage or vTextError must check for null.
    target.vLayoutCodeBox = Utils.findOptionalViewAsType(source, R.id.layout_codebox, "field 'vLayoutCodeBox'", ViewGroup.class);
    // Required lookups throw when the id is missing or the view has a different type.
    target.vLayoutCallUs = Utils.findRequiredViewAsType(source, R.id.layout_call_us, "field 'vLayoutCallUs'", ViewGroup.class);
    target.vCheckImage = Utils.findOptionalViewAsType(source, R.id.img_check, "field 'vCheckImage'", ImageView.class);
    target.vTextCallUs = Utils.findRequiredViewAsType(source, R.id.txt_call_us, "field 'vTextCallUs'", TextView.class);
    target.vTextError = Utils.findOptionalViewAsType(source, R.id.txt_error, "field 'vTextError'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, because target is cleared at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.vLayoutCodeBox = null;
    target.vLayoutCallUs = null;
    target.vCheckImage = null;
    target.vTextCallUs = null;
    target.vTextError = null;

    // Clearing the reference lets the fragment be collected and marks these bindings as cleared.
    this.target = null;
  }
}
