/*
 * Connects a CCCongratulationDialog to its inflated view after the parent binding has run: the
 * subtitle TextView is looked up and the confirm button is wired to onConfirmBtnClicked. unbind
 * runs the parent unbind, then clears the field and detaches the listener.
 */
package com.pelvezo.hccn.capp.ui.fragment.dialog;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvezo.hccn.capp.R;

public class CCCongratulationDialog_ViewBinding<T extends CCCongratulationDialog> extends ContractConfirmationDialog_ViewBinding<T> {

  private View confirmButtonView;

  @UiThread
  public CCCongratulationDialog_ViewBinding(final T target, View source) {
    super(target, source);

    target.vTextSubtitle = Utils.findRequiredViewAsType(source, R.id.txt_subtitle, "field 'vTextSubtitle'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onConfirmBtnClicked'");
    confirmButtonView = view;
    // Repeated clicks in quick succession are ignored, so a double tap does not confirm twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onConfirmBtnClicked();
      }
    });
  }

  @Override
  public void unbind() {
    T target = (T) this.target;

    super.unbind();

    target.vTextSubtitle = null;

    confirmButtonView.setOnClickListener(null);
    confirmButtonView = null;
  }
}
