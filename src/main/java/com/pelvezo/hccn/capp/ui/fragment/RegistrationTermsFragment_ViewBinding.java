/*
 * Connects the fragment's view fields to views in the inflated layout and wires the login button's
 * click to onLoginClicked. The constructor lets the base binding run first, then looks up each
 * view by id and casts it to the field's type. unbind clears the same fields and detaches the
 * click listener, so the fields hold views only between construction and unbind.
 */
package com.pelvezo.hccn.capp.ui.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvezo.hccn.capp.R;

public class RegistrationTermsFragment_ViewBinding<T extends RegistrationTermsFragment> extends BaseRegistrationFragment_ViewBinding<T> {
  /**
   * Keeps the login button view, so unbind can detach its listener even after the fragment's own
   * field is cleared.
   */
  private View view2131624279;

  @UiThread
  public RegistrationTermsFragment_ViewBinding(final T target, View source) {
    super(target, source);

    // findRequiredViewAsType throws if the id is missing from source or the view has another type;
    // the quoted text names the field in that error.
    target.vLayoutCorrectSms = Utils.findRequiredViewAsType(source, R.id.layout_correct_sms, "field 'vLayoutCorrectSms'", RelativeLayout.class);
    target.vTextCorrectSms1 = Utils.findRequiredViewAsType(source, R.id.txt_correct_sms_1, "field 'vTextCorrectSms1'", TextView.class);
    target.vTextCorrectSms2 = Utils.findRequiredViewAsType(source, R.id.txt_correct_sms_2, "field 'vTextCorrectSms2'", TextView.class);
    target.vTextCorrectSms3 = Utils.findRequiredViewAsType(source, R.id.txt_correct_sms_3, "field 'vTextCorrectSms3'", TextView.class);
    target.vTextCorrectSms4 = Utils.findRequiredViewAsType(source, R.id.txt_correct_sms_4, "field 'vTextCorrectSms4'", TextView.class);
    target.vTextClientId = Utils.findRequiredViewAsType(source, R.id.txt_client_id, "field 'vTextClientId'", TextView.class);
    target.vTextTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'vTextTitle'", TextView.class);
    View view;
    // btn_login is looked up once and serves both the field and the click handler, so its error
    // description names both.
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'vBtnLogin' and method 'onLoginClicked'");
    target.vBtnLogin = Utils.castView(view, R.id.btn_login, "field 'vBtnLogin'", Button.class);
    view2131624279 = view;
    // DebouncingOnClickListener drops a click that comes right after an earlier one, so a quick
    // double tap calls onLoginClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginClicked();
      }
    });
    target.vCheckBg = Utils.findRequiredView(source, R.id.view_chk_agree_bg, "field 'vCheckBg'");
    target.vCheckAgree = Utils.findRequiredViewAsType(source, R.id.chk_agree, "field 'vCheckAgree'", CheckBox.class);
    target.vTxtUserAgreement = Utils.findRequiredViewAsType(source, R.id.txt_user_agreement, "field 'vTxtUserAgreement'", TextView.class);
    target.vLayoutError = Utils.findRequiredViewAsType(source, R.id.layout_err_message, "field 'vLayoutError'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // target is read into a local before super.unbind(), so the clearing below uses the same
    // reference whatever the base unbind does to its own state.
    T target = this.target;
    super.unbind();

    // Nulling each field stops the fragment holding views after unbind; a read after this gives
    // null.
    target.vLayoutCorrectSms = null;
    target.vTextCorrectSms1 = null;
    target.vTextCorrectSms2 = null;
    target.vTextCorrectSms3 = null;
    target.vTextCorrectSms4 = null;
    target.vTextClientId = null;
    target.vTextTitle = null;
    target.vBtnLogin = null;
    target.vCheckBg = null;
    target.vCheckAgree = null;
    target.vTxtUserAgreement = null;
    target.vLayoutError = null;

    // Removing the listener releases the anonymous listener's reference to target.
    view2131624279.setOnClickListener(null);
    view2131624279 = null;
  }
}
