/*
 * Butter Knife binder for ContractConfirmationDialog: it sets vContainer from the source view on
 * construction and clears it on unbind, after which the binder holds no target.
 */
package com.pelvezo.hccn.capp.ui.fragment.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvezo.hccn.capp.R;

public class ContractConfirmationDialog_ViewBinding<T extends ContractConfirmationDialog> implements Unbinder {
  protected T target;

  @UiThread
  public ContractConfirmationDialog_ViewBinding(T target, View source) {
    this.target = target;

    // Optional, matching the @Nullable field: it stays null when the layout has no container.
    target.vContainer = Utils.findOptionalViewAsType(source, R.id.layout_container, "field 'vContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Unbind works once: the target reference is cleared at the end, so a second call throws
    // instead of clearing the field twice.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.vContainer = null;

    this.target = null;
  }
}
