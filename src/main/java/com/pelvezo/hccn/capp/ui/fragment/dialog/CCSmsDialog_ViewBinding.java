/*
 * Binds CCSmsDialog's view fields and click handlers to views found under the source view, after
 * the parent binding has bound the inherited views. Every lookup is required, so a missing id or a
 * wrong view type fails at bind time with the field name in the message. The confirm and resend
 * button views are kept so unbind can clear their listeners, and unbind nulls every field this
 * class set on the target.
 */
package com.pelvezo.hccn.capp.ui.fragment.dialog;

import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvezo.hccn.capp.R;

public class CCSmsDialog_ViewBinding<T extends CCSmsDialog> extends ContractConfirmationDialog_ViewBinding<T> {
  private View mConfirmBtnView;

  private View mResendBtnView;

  @UiThread
  public CCSmsDialog_ViewBinding(final T target, View source) {
    // The parent binding runs first, so inherited fields are ready before this class's fields are
    // set.
    super(target, source);

    View view;
    target.vTxtContractNo = Utils.findRequiredViewAsType(source, R.id.txt_contract_no, "field 'vTxtContractNo'", TextView.class);
    target.vTxtCash = Utils.findRequiredViewAsType(source, R.id.txt_cash, "field 'vTxtCash'", TextView.class);
    target.vLayoutCodeBox = Utils.findRequiredViewAsType(source, R.id.layout_codebox, "field 'vLayoutCodeBox'", ViewGroup.class);
    target.vTextInfo = Utils.findRequiredViewAsType(source, R.id.txt_info, "field 'vTextInfo'", TextView.class);
    target.vTextError = Utils.findRequiredViewAsType(source, R.id.txt_error, "field 'vTextError'", TextView.class);
    target.vCheckImage = Utils.findRequiredViewAsType(source, R.id.img_check, "field 'vCheckImage'", ImageView.class);
    // One lookup both fills vConfirmBtn and carries the click handler. The debouncing listener
    // drops rapid repeat clicks, so one tap calls onConfirmBtnClicked once.
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'vConfirmBtn' and method 'onConfirmBtnClicked'");
    target.vConfirmBtn = Utils.castView(view, R.id.btn_confirm, "field 'vConfirmBtn'", Button.class);
    mConfirmBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfirmBtnClicked();
      }
    });
    target.vLayoutCountDown = Utils.findRequiredViewAsType(source, R.id.layout_countdown, "field 'vLayoutCountDown'", RelativeLayout.class);
    target.vTextCountDown = Utils.findRequiredViewAsType(source, R.id.txt_count_down, "field 'vTextCountDown'", TextView.class);
    // Same pattern for resend: the field, a kept view reference and a debounced call to
    // onResendClicked.
    view = Utils.findRequiredView(source, R.id.btn_resend, "field 'vBtnResend' and method 'onResendClicked'");
    target.vBtnResend = Utils.castView(view, R.id.btn_resend, "field 'vBtnResend'", Button.class);
    mResendBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onResendClicked();
      }
    });
    target.vLayoutCallUs = Utils.findRequiredViewAsType(source, R.id.layout_call_us, "field 'vLayoutCallUs'", ViewGroup.class);
    target.vTextCallUs = Utils.findRequiredViewAsType(source, R.id.txt_call_us, "field 'vTextCallUs'", TextView.class);
    // These two are bound as plain View, with no type cast, matching their declared types.
    target.mProgress = Utils.findRequiredView(source, R.id.progress, "field 'mProgress'");
    target.mContent = Utils.findRequiredView(source, R.id.content, "field 'mContent'");
  }

  @Override
  public void unbind() {
    // The target is copied to a local before super.unbind runs, because it is still needed
    // afterwards to null the fields.
    T target = this.target;

    super.unbind();
    target.vTxtContractNo = null;
    target.vTxtCash = null;
    target.vLayoutCodeBox = null;
    target.vTextInfo = null;
    target.vTextError = null;
    target.vCheckImage = null;
    target.vConfirmBtn = null;
    target.vLayoutCountDown = null;
    target.vTextCountDown = null;
    target.vBtnResend = null;
    target.vLayoutCallUs = null;
    target.vTextCallUs = null;
    target.mProgress = null;
    target.mContent = null;

    // The click listeners are removed so the button views no longer hold the dialog after
    // unbinding.
    mConfirmBtnView.setOnClickListener(null);
    mConfirmBtnView = null;
    mResendBtnView.setOnClickListener(null);
    mResendBtnView = null;
  }
}
