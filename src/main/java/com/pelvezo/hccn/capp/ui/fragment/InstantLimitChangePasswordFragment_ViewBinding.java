/*
 * Binds the change-password fragment to its layout. It looks up nine views by id into the
 * fragment's fields and routes taps on the back and save buttons to the fragment's matching
 * methods. The two clickable views are also kept here, so unbind can detach their listeners after
 * nulling the fragment's fields.
 */
package com.pelvezo.hccn.capp.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvezo.hccn.capp.R;
import com.pelvezo.hccn.capp.ui.view.NameValueEditTextView;

public class InstantLimitChangePasswordFragment_ViewBinding<T extends InstantLimitChangePasswordFragment> implements Unbinder {
  protected T target;

  /**
   * Clickable views held only so unbind can remove their listeners.
   */
  private View view2131624186;

  private View view2131624193;

  @UiThread
  public InstantLimitChangePasswordFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Fails if the view is missing, naming both the field and the click method that need it;
    // castView then checks the view's type.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'vBtnBack' and method 'onBackButtonClick'");
    target.vBtnBack = Utils.castView(view, R.id.btn_back, "field 'vBtnBack'", ImageButton.class);
    view2131624186 = view;
    // The debouncing listener drops further clicks until the main thread has moved past the first
    // one, so a fast double tap on save reaches onPasswordSaveClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackButtonClick();
      }
    });
    target.vToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'vToolbar'", Toolbar.class);
    target.vTxtHint = Utils.findRequiredViewAsType(source, R.id.txt_hint, "field 'vTxtHint'", TextView.class);
    target.vTxtError = Utils.findRequiredViewAsType(source, R.id.txt_error, "field 'vTxtError'", TextView.class);
    target.vEdtOldPassword = Utils.findRequiredViewAsType(source, R.id.edt_old_password, "field 'vEdtOldPassword'", NameValueEditTextView.class);
    target.vEdtNewPassword = Utils.findRequiredViewAsType(source, R.id.edt_new_password, "field 'vEdtNewPassword'", NameValueEditTextView.class);
    target.vEdtNewPasswordConfirm = Utils.findRequiredViewAsType(source, R.id.edt_new_password_confirm, "field 'vEdtNewPasswordConfirm'", NameValueEditTextView.class);
    view = Utils.findRequiredView(source, R.id.btn_save_password, "field 'vBtnSavePassword' and method 'onPasswordSaveClick'");
    target.vBtnSavePassword = Utils.castView(view, R.id.btn_save_password, "field 'vBtnSavePassword'", Button.class);
    view2131624193 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPasswordSaveClick();
      }
    });
    target.vProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'vProgressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbinding twice fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.vBtnBack = null;
    target.vToolbar = null;
    target.vTxtHint = null;
    target.vTxtError = null;
    target.vEdtOldPassword = null;
    target.vEdtNewPassword = null;
    target.vEdtNewPasswordConfirm = null;
    target.vBtnSavePassword = null;
    target.vProgressBar = null;

    // Detaching the listeners stops the views from keeping the fragment reachable through the
    // captured target.
    view2131624186.setOnClickListener(null);
    view2131624186 = null;
    view2131624193.setOnClickListener(null);
    view2131624193 = null;

    // Clearing target marks the binding as spent.
    this.target = null;
  }
}
