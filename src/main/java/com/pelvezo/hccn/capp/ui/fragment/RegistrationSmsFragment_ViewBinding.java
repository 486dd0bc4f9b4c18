/*
 * Binds RegistrationSmsFragment's views from a root view by id into the fragment's fields, after
 * the base binding has handled the inherited ones. Each lookup requires the view to exist with the
 * expected type, and the description string names the field in the failure message. The resend and
 * login buttons are wired to onResendClicked and onLoginClicked through DebouncingOnClickListener.
 * unbind reverses all of this by nulling each field and removing both click listeners.
 */
package com.pelvezo.hccn.capp.ui.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvezo.hccn.capp.R;

public class RegistrationSmsFragment_ViewBinding<T extends RegistrationSmsFragment> extends BaseRegistrationFragment_ViewBinding<T> {
  private View mResendView;
  private View mLoginView;

  @UiThread
  public RegistrationSmsFragment_ViewBinding(final T target, View source) {
    // The base binding runs first, so inherited views are bound before this class's views.
    super(target, source);

    // findRequiredViewAsType fails if the id is absent from the layout or the view has a different
    // type.
    target.vLayoutCountDown = Utils.findRequiredViewAsType(source, R.id.layout_countdown, "field 'vLayoutCountDown'", RelativeLayout.class);
    target.vLayoutCorrectSms = Utils.findRequiredViewAsType(source, R.id.layout_correct_sms, "field 'vLayoutCorrectSms'", RelativeLayout.class);
    target.vLayoutInput = Utils.findRequiredViewAsType(source, R.id.layout_input, "field 'vLayoutInput'", RelativeLayout.class);
    target.vTextCorrectSms1 = Utils.findRequiredViewAsType(source, R.id.txt_correct_sms_1, "field 'vTextCorrectSms1'", TextView.class);
    target.vTextCorrectSms2 = Utils.findRequiredViewAsType(source, R.id.txt_correct_sms_2, "field 'vTextCorrectSms2'", TextView.class);
    target.vTextCorrectSms3 = Utils.findRequiredViewAsType(source, R.id.txt_correct_sms_3, "field 'vTextCorrectSms3'", TextView.class);
    target.vTextCorrectSms4 = Utils.findRequiredViewAsType(source, R.id.txt_correct_sms_4, "field 'vTextCorrectSms4'", TextView.class);
    target.vTextClientId = Utils.findRequiredViewAsType(source, R.id.txt_client_id, "field 'vTextClientId'", TextView.class);
    target.vTextTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'vTextTitle'", TextView.class);
    target.vTextCountDown = Utils.findRequiredViewAsType(source, R.id.txt_count_down, "field 'vTextCountDown'", TextView.class);
    View view;
    // The same View serves both the vBtnResend field and the click wiring.
    view = Utils.findRequiredView(source, R.id.btn_resend, "field 'vBtnResend' and method 'onResendClicked'");
    target.vBtnResend = Utils.castView(view, R.id.btn_resend, "field 'vBtnResend'", Button.class);
    // The view is kept so that unbind can remove its listener after the target's field has been
    // cleared.
    mResendView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so one tap sends a single resend
    // request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onResendClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'vBtnLogin' and method 'onLoginClicked'");
    target.vBtnLogin = Utils.castView(view, R.id.btn_login, "field 'vBtnLogin'", Button.class);
    mLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginClicked();
      }
    });
    target.mProgress = Utils.findRequiredView(source, R.id.progress, "field 'mProgress'");
    target.mContent = Utils.findRequiredView(source, R.id.content, "field 'mContent'");
  }

  @Override
  public void unbind() {
    // The target is read into a local before super.unbind(), so it stays usable for the cleanup
    // below.
    T target = this.target;
    super.unbind();

    // Clears every view reference, so the fragment holds no views once its layout is discarded.
    target.vLayoutCountDown = null;
    target.vLayoutCorrectSms = null;
    target.vLayoutInput = null;
    target.vTextCorrectSms1 = null;
    target.vTextCorrectSms2 = null;
    target.vTextCorrectSms3 = null;
    target.vTextCorrectSms4 = null;
    target.vTextClientId = null;
    target.vTextTitle = null;
    target.vTextCountDown = null;
    target.vBtnResend = null;
    target.vBtnLogin = null;
    target.mProgress = null;
    target.mContent = null;

    // Removes the listeners so the buttons no longer refer to the fragment, then drops the stored
    // views.
    mResendView.setOnClickListener(null);
    mResendView = null;
    mLoginView.setOnClickListener(null);
    mLoginView = null;
  }
}
