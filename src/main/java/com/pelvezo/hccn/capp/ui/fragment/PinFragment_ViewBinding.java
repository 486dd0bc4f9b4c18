/*
 * Connects a PinFragment to its inflated layout. The constructor stores twenty-one views in
 * fragment fields and attaches click listeners to thirteen views: the back button, the forgot-PIN
 * text and eleven keys, all of which route to onKeyClick with the tapped view. The thirteen
 * listener views are also kept in private fields so unbind can detach them. unbind then nulls
 * every fragment field the constructor set and can succeed only once.
 */
package com.pelvezo.hccn.capp.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvezo.hccn.capp.R;

public class PinFragment_ViewBinding<T extends PinFragment> implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the binding as already cleared.
   */
  protected T target;

  /**
   * Each of the following thirteen fields holds a view that received a click listener, kept only
   * so unbind can remove that listener.
   */
  private View backBtnView;

  private View txtForgotPinView;

  private View btnKey0View;

  private View btnKey1View;

  private View btnKey2View;

  private View btnKey3View;

  private View btnKey4View;

  private View btnKey5View;

  private View btnKey6View;

  private View btnKey7View;

  private View btnKey8View;

  private View btnKey9View;

  private View btnKeyXView;

  @UiThread
  public PinFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // If any id is missing under source, findRequiredView fails with the quoted description. The
    // AsType form also fails if the view is of another class, for example a txt_title that is not
    // a TextView.
    target.vScreenInfo = Utils.findRequiredViewAsType(source, R.id.txt_screen_info, "field 'vScreenInfo'", TextView.class);
    target.vSafetyInfo = Utils.findRequiredViewAsType(source, R.id.txt_safety, "field 'vSafetyInfo'", TextView.class);
    target.vTxtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'vTxtTitle'", TextView.class);
    target.vLayoutPin = Utils.findRequiredViewAsType(source, R.id.layout_pin, "field 'vLayoutPin'", LinearLayout.class);
    target.vToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_pin_creation, "field 'vToolbar'", Toolbar.class);
    target.vSeparator = Utils.findRequiredView(source, R.id.view_separator, "field 'vSeparator'");
    View view;
    // Views that serve both as a field and a click target are looked up once. castView checks the
    // type for the fragment field, and the uncast view is stored for unbind. The description names
    // both uses, so a missing id reports both.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'vBackBtn' and method 'onBackButtonClick'");
    target.vBackBtn = Utils.castView(view, R.id.btn_back, "field 'vBackBtn'", ImageView.class);
    backBtnView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread re-enables it, so a
    // fast double tap does not call onBackButtonClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Calls through the final constructor parameter rather than this.target, so the handler
        // keeps working until unbind removes the listener.
        target.onBackButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_forgot_pin, "field 'vTxtForgotPin' and method 'onForgetPinButtonClick'");
    target.vTxtForgotPin = Utils.castView(view, R.id.txt_forgot_pin, "field 'vTxtForgotPin'", TextView.class);
    txtForgotPinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onForgetPinButtonClick();
      }
    });
    // Plain lookups are interleaved with the listener wiring; their order does not matter because
    // each reads only source.
    target.layoutForButton = Utils.findRequiredViewAsType(source, R.id.layout_for_button, "field 'layoutForButton'", LinearLayout.class);
    target.mProgress = Utils.findRequiredView(source, R.id.progress, "field 'mProgress'");
    target.mContent = Utils.findRequiredView(source, R.id.content, "field 'mContent'");
    // Every digit key shares onKeyClick and passes the tapped view as p0, so the fragment can tell
    // the keys apart only through that view.
    view = Utils.findRequiredView(source, R.id.btn_key_0, "field 'btnKey0' and method 'onKeyClick'");
    target.btnKey0 = Utils.castView(view, R.id.btn_key_0, "field 'btnKey0'", Button.class);
    btnKey0View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onKeyClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_key_1, "field 'btnKey1' and method 'onKeyClick'");
    target.btnKey1 = Utils.castView(view, R.id.btn_key_1, "field 'btnKey1'", Button.class);
    btnKey1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onKeyClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_key_2, "field 'btnKey2' and method 'onKeyClick'");
    target.btnKey2 = Utils.castView(view, R.id.btn_key_2, "field 'btnKey2'", Button.class);
    btnKey2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onKeyClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_key_3, "field 'btnKey3' and method 'onKeyClick'");
    target.btnKey3 = Utils.castView(view, R.id.btn_key_3, "field 'btnKey3'", Button.class);
    btnKey3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onKeyClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_key_4, "field 'btnKey4' and method 'onKeyClick'");
    target.btnKey4 = Utils.castView(view, R.id.btn_key_4, "field 'btnKey4'", Button.class);
    btnKey4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onKeyClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_key_5, "field 'btnKey5' and method 'onKeyClick'");
    target.btnKey5 = Utils.castView(view, R.id.btn_key_5, "field 'btnKey5'", Button.class);
    btnKey5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onKeyClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_key_6, "field 'btnKey6' and method 'onKeyClick'");
    target.btnKey6 = Utils.castView(view, R.id.btn_key_6, "field 'btnKey6'", Button.class);
    btnKey6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onKeyClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_key_7, "field 'btnKey7' and method 'onKeyClick'");
    target.btnKey7 = Utils.castView(view, R.id.btn_key_7, "field 'btnKey7'", Button.class);
    btnKey7View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onKeyClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_key_8, "field 'btnKey8' and method 'onKeyClick'");
    target.btnKey8 = Utils.castView(view, R.id.btn_key_8, "field 'btnKey8'", Button.class);
    btnKey8View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onKeyClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_key_9, "field 'btnKey9' and method 'onKeyClick'");
    target.btnKey9 = Utils.castView(view, R.id.btn_key_9, "field 'btnKey9'", Button.class);
    btnKey9View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onKeyClick(p0);
      }
    });
    // The extra key has no fragment field. The fragment sees it only as the view passed to
    // onKeyClick, and the reference kept here exists for unbind.
    view = Utils.findRequiredView(source, R.id.btn_key_x, "method 'onKeyClick'");
    btnKeyXView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onKeyClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws here, since the first one ends by clearing target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling all twenty-one fields drops the fragment's references to the old view hierarchy, so
    // later reads of these fields give null rather than a detached view.
    target.vScreenInfo = null;
    target.vSafetyInfo = null;
    target.vTxtTitle = null;
    target.vLayoutPin = null;
    target.vToolbar = null;
    target.vSeparator = null;
    target.vBackBtn = null;
    target.vTxtForgotPin = null;
    target.layoutForButton = null;
    target.mProgress = null;
    target.mContent = null;
    target.btnKey0 = null;
    target.btnKey1 = null;
    target.btnKey2 = null;
    target.btnKey3 = null;
    target.btnKey4 = null;
    target.btnKey5 = null;
    target.btnKey6 = null;
    target.btnKey7 = null;
    target.btnKey8 = null;
    target.btnKey9 = null;

    // Listeners are removed before each reference is cleared because these private fields are the
    // only handles kept on the thirteen listener views. The fragment fields for keys 0 to 9 were
    // already nulled above, but their listeners are detached only here.
    backBtnView.setOnClickListener(null);
    backBtnView = null;
    txtForgotPinView.setOnClickListener(null);
    txtForgotPinView = null;
    btnKey0View.setOnClickListener(null);
    btnKey0View = null;
    btnKey1View.setOnClickListener(null);
    btnKey1View = null;
    btnKey2View.setOnClickListener(null);
    btnKey2View = null;
    btnKey3View.setOnClickListener(null);
    btnKey3View = null;
    btnKey4View.setOnClickListener(null);
    btnKey4View = null;
    btnKey5View.setOnClickListener(null);
    btnKey5View = null;
    btnKey6View.setOnClickListener(null);
    btnKey6View = null;
    btnKey7View.setOnClickListener(null);
    btnKey7View = null;
    btnKey8View.setOnClickListener(null);
    btnKey8View = null;
    btnKey9View.setOnClickListener(null);
    btnKey9View = null;
    btnKeyXView.setOnClickListener(null);
    btnKeyXView = null;

    // Cleared last so the check at the top catches any later unbind.
    this.target = null;
  }
}
