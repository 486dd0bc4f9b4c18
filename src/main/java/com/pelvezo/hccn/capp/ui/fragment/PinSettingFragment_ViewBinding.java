/*
 * Connects a PinSettingFragment to its inflated layout. The constructor looks up each required
 * view, stores it in the fragment's fields and attaches click listeners that call the fragment's
 * handlers; unbind reverses all of this. Clicked views are also kept here, including back and
 * change-PIN, which have no fragment field, so that their listeners can be removed. unbind may be
 * called only once per binding.
 */
package com.pelvezo.hccn.capp.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvezo.hccn.capp.R;

public class PinSettingFragment_ViewBinding<T extends PinSettingFragment> implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  protected T target;

  private View btnCallView;

  private View btnEnablePinView;

  private View btnBackView;

  private View layoutChangePinView;

  @UiThread
  public PinSettingFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type; the quoted text names the field in that error.
    target.vToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'vToolbar'", Toolbar.class);
    target.vTxtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'vTxtTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_call, "field 'vBtnCall' and method 'showCallSupport'");
    target.vBtnCall = Utils.castView(view, R.id.btn_call, "field 'vBtnCall'", ViewGroup.class);
    btnCallView = view;
    // DebouncingOnClickListener drops clicks that arrive before the previous one is handled, so a
    // quick double tap calls showCallSupport once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.showCallSupport();
      }
    });
    target.vImgCall = Utils.findRequiredViewAsType(source, R.id.img_call, "field 'vImgCall'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_enable_pin, "field 'vEnablePinToggle' and method 'enablePinClicked'");
    target.vEnablePinToggle = Utils.castView(view, R.id.btn_enable_pin, "field 'vEnablePinToggle'", ToggleButton.class);
    btnEnablePinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.enablePinClicked();
      }
    });
    target.vEnablePinText = Utils.findRequiredViewAsType(source, R.id.txt_enable_pin, "field 'vEnablePinText'", TextView.class);
    target.mProgress = Utils.findRequiredView(source, R.id.progress, "field 'mProgress'");
    target.mContent = Utils.findRequiredView(source, R.id.content, "field 'mContent'");
    // Only a listener is wired here, because the fragment has no field for this view.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onBackButtonClick'");
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBackButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_change_pin, "method 'changePin'");
    layoutChangePinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.changePin();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.vToolbar = null;
    target.vTxtTitle = null;
    target.vBtnCall = null;
    target.vImgCall = null;
    target.vEnablePinToggle = null;
    target.vEnablePinText = null;
    target.mProgress = null;
    target.mContent = null;

    // Listeners are cleared so the views stop holding the anonymous listeners, which reference
    // target.
    btnCallView.setOnClickListener(null);
    btnCallView = null;
    btnEnablePinView.setOnClickListener(null);
    btnEnablePinView = null;
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    layoutChangePinView.setOnClickListener(null);
    layoutChangePinView = null;

    this.target = null;
  }
}
