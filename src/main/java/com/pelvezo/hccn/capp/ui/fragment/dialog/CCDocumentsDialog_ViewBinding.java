/*
 * Binds CCDocumentsDialog's views after the parent binding has run. It assigns the dialog's nine
 * view fields from source and attaches debouncing click listeners to the confirm row, the checkbox
 * and the confirm button. unbind runs the parent unbind, then nulls every field it set and
 * detaches those three listeners.
 */
package com.pelvezo.hccn.capp.ui.fragment.dialog;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvezo.hccn.capp.R;

public class CCDocumentsDialog_ViewBinding<T extends CCDocumentsDialog> extends ContractConfirmationDialog_ViewBinding<T> {

  /**
   * Each clickable view is held here as well as in the dialog, because unbind nulls the dialog's
   * fields first and still needs the views to remove their listeners.
   */
  private View layoutConfirmView;

  private View checkConfirmView;

  private View confirmButtonView;

  @UiThread
  public CCDocumentsDialog_ViewBinding(final T target, View source) {
    // Each of the nine lookups below throws if its id is not found under source, or if the view
    // found there is not of the requested type.
    super(target, source);

    target.vTxtContractNo = Utils.findRequiredViewAsType(source, R.id.txt_contract_no, "field 'vTxtContractNo'", TextView.class);
    target.vTxtCash = Utils.findRequiredViewAsType(source, R.id.txt_cash, "field 'vTxtCash'", TextView.class);
    target.vDocumentsRecycler = Utils.findRequiredViewAsType(source, R.id.recycler_documents, "field 'vDocumentsRecycler'", RecyclerView.class);
    // A single lookup serves both the field and the click binding; castView checks that the view
    // is a LinearLayout before it is assigned.
    View view = Utils.findRequiredView(source, R.id.layout_confirm, "field 'vLayoutConfirm' and method 'onConfirmLayoutClick'");
    target.vLayoutConfirm = Utils.castView(view, R.id.layout_confirm, "field 'vLayoutConfirm'", LinearLayout.class);
    layoutConfirmView = view;
    // Clicks that arrive in quick succession are ignored, so rapid taps on the row do not toggle
    // the read flag twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onConfirmLayoutClick();
      }
    });
    // The local view is reused for each clickable view; it is saved in its holder field before it
    // is reassigned.
    view = Utils.findRequiredView(source, R.id.chk_confirm, "field 'vCheckConfirm' and method 'onConfirmCheckClick'");
    target.vCheckConfirm = Utils.castView(view, R.id.chk_confirm, "field 'vCheckConfirm'", CheckBox.class);
    checkConfirmView = view;
    // This listener runs after the checkbox has toggled its own state, and onConfirmCheckClick
    // relies on that order.
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onConfirmCheckClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'vBtnConfirm' and method 'onConfirmBtnClick'");
    target.vBtnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'vBtnConfirm'", Button.class);
    confirmButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onConfirmBtnClick();
      }
    });
    target.vFlipperConfirm = Utils.findRequiredViewAsType(source, R.id.flipper_confirm, "field 'vFlipperConfirm'", ViewFlipper.class);
    target.mProgress = Utils.findRequiredView(source, R.id.progress, "field 'mProgress'");
    target.mContent = Utils.findRequiredView(source, R.id.content, "field 'mContent'");
  }

  @Override
  public void unbind() {
    T target = (T) this.target;

    super.unbind();

    target.vTxtContractNo = null;
    target.vTxtCash = null;
    target.vDocumentsRecycler = null;
    target.vLayoutConfirm = null;
    target.vCheckConfirm = null;
    target.vBtnConfirm = null;
    target.vFlipperConfirm = null;
    target.mProgress = null;
    target.mContent = null;

    // Detaching each listener drops the anonymous listener's reference to the dialog that the view
    // was holding.
    layoutConfirmView.setOnClickListener(null);
    layoutConfirmView = null;
    checkConfirmView.setOnClickListener(null);
    checkConfirmView = null;
    confirmButtonView.setOnClickListener(null);
    confirmButtonView = null;
  }
}
