/*
 * Connects btn_phone_ok to CallErrorDialog.onCloseButtonClicked after the parent binding has bound
 * the base views, and detaches it again in unbind.
 */
package com.pelvezo.hccn.capp.ui.fragment.dialog;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.pelvezo.hccn.capp.R;

public class CallErrorDialog_ViewBinding<T extends CallErrorDialog> extends CustomLayoutDialog_ViewBinding<T> {
  private View btnPhoneOk;

  @UiThread
  public CallErrorDialog_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    view = source.findViewById(R.id.btn_phone_ok);
    // The button is optional: if the layout lacks it, no listener is set and unbind skips it.
    if (view != null) {
      btnPhoneOk = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onCloseButtonClicked();
        }
      });
    }
  }

  @Override
  public void unbind() {
    super.unbind();

    if (btnPhoneOk != null) {
      btnPhoneOk.setOnClickListener(null);
      btnPhoneOk = null;
    }
  }
}
