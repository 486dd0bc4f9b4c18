/*
 * Wires a ContractDetailFragment to the views of its inflated layout and later unwires it. The
 * constructor looks up each id inside source, checks the view against the type of the target field
 * it fills, and assigns it. Six of those views also get debounced click listeners that forward to
 * the fragment's handler methods. Those six views are kept in private fields only so that unbind
 * can detach the listeners. Construct once per inflated view hierarchy on the UI thread, and call
 * unbind exactly once when the views go away; a second call throws.
 */
package com.pelvezo.hccn.capp.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvezo.hccn.capp.R;
import com.pelvezo.hccn.capp.ui.view.ErrorView;

/**
 * Generic in T so the binding serves ContractDetailFragment and any subclass, giving the
 * constructor and unbind direct access to the fragment's non-private view fields.
 */
public class ContractDetailFragment_ViewBinding<T extends ContractDetailFragment> implements Unbinder {
  /**
   * The fragment being bound. The constructor sets it and unbind sets it back to null, and unbind
   * uses that null state to detect a repeated call.
   */
  protected T target;

  /**
   * Views that carry click listeners, remembered so unbind can remove each listener; unlike the
   * target fields, these references are held by the binding itself.
   */
  private View btnUploadView;

  private View btnInsuranceNoticeView;

  private View btnFlexiblePackageView;

  private View btnBackView;

  private View layoutClickableView;

  private View btnHistoryView;

  /**
   * Bindings run one after another, so a missing id or wrong view type stops the constructor with
   * an exception, leaving the fields assigned so far in place and the rest unset.
   */
  @UiThread
  public ContractDetailFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Utils.findRequiredView throws an IllegalStateException quoting the description text when
    // source has no view with this id, so every binding here is mandatory.
    view = Utils.findRequiredView(source, R.id.toolbar_contract_detail, "field 'vToolbar'");
    // Utils.castView checks the found view against the field's class, so an id that points at,
    // say, an ImageView where a Toolbar is expected fails here instead of at first use.
    target.vToolbar = Utils.castView(view, R.id.toolbar_contract_detail, "field 'vToolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.txt_toolbar_title, "field 'vTxtToolbarTitle'");
    target.vTxtToolbarTitle = Utils.castView(view, R.id.txt_toolbar_title, "field 'vTxtToolbarTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_check, "field 'imgCheck'");
    target.imgCheck = Utils.castView(view, R.id.img_check, "field 'imgCheck'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.txt_paid, "field 'txtPaid'");
    target.txtPaid = Utils.castView(view, R.id.txt_paid, "field 'txtPaid'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_amount, "field 'layoutAmount'");
    target.layoutAmount = Utils.castView(view, R.id.layout_amount, "field 'layoutAmount'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.flipper_type, "field 'vCashOrProductFlipper'");
    target.vCashOrProductFlipper = Utils.castView(view, R.id.flipper_type, "field 'vCashOrProductFlipper'", ViewFlipper.class);
    view = Utils.findRequiredView(source, R.id.layout_documents, "field 'vDocumentsLayout'");
    target.vDocumentsLayout = Utils.castView(view, R.id.layout_documents, "field 'vDocumentsLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.recycler_documents, "field 'vDocumentsRecycler'");
    target.vDocumentsRecycler = Utils.castView(view, R.id.recycler_documents, "field 'vDocumentsRecycler'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.img_arrow, "field 'vDocumentsArrow'");
    target.vDocumentsArrow = Utils.castView(view, R.id.img_arrow, "field 'vDocumentsArrow'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.scroll_contract_detail, "field 'vScrollView'");
    target.vScrollView = Utils.castView(view, R.id.scroll_contract_detail, "field 'vScrollView'", NestedScrollView.class);
    view = Utils.findRequiredView(source, R.id.layout_all_details, "field 'vAllDetails'");
    target.vAllDetails = Utils.castView(view, R.id.layout_all_details, "field 'vAllDetails'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.layout_upload_picture, "field 'vLayoutUploadPicture'");
    target.vLayoutUploadPicture = Utils.castView(view, R.id.layout_upload_picture, "field 'vLayoutUploadPicture'", RelativeLayout.class);
    // The description names both the field and onUploadClick because this one lookup serves both,
    // and the error message then tells which bindings were lost.
    view = Utils.findRequiredView(source, R.id.btn_upload, "field 'vBtnUpload' and method 'onUploadClick'");
    target.vBtnUpload = Utils.castView(view, R.id.btn_upload, "field 'vBtnUpload'", LinearLayout.class);
    // Kept so unbind can clear the upload listener; the target field itself is nulled separately.
    btnUploadView = view;
    // DebouncingOnClickListener ignores clicks arriving before it re-enables itself on the next
    // main-thread pass, so a fast double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The anonymous listener captures the final constructor parameter, not this.target, so
        // clicks keep reaching that fragment until the listener is removed; this is why unbind
        // detaches every listener.
        target.onUploadClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_invoice, "field 'vImgInvoice'");
    target.vImgInvoice = Utils.castView(view, R.id.img_invoice, "field 'vImgInvoice'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.txt_upload, "field 'vTxtUpload'");
    target.vTxtUpload = Utils.castView(view, R.id.txt_upload, "field 'vTxtUpload'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_upload, "field 'vImgUpload'");
    target.vImgUpload = Utils.castView(view, R.id.img_upload, "field 'vImgUpload'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.txt_current, "field 'vTxtCurrent'");
    target.vTxtCurrent = Utils.castView(view, R.id.txt_current, "field 'vTxtCurrent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.txt_total, "field 'vTxtTotal'");
    target.vTxtTotal = Utils.castView(view, R.id.txt_total, "field 'vTxtTotal'", TextView.class);
    view = Utils.findRequiredView(source, R.id.txt_amount_title, "field 'vTxtAmountTitle'");
    target.vTxtAmountTitle = Utils.castView(view, R.id.txt_amount_title, "field 'vTxtAmountTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.txt_amount, "field 'vTxtAmount'");
    target.vTxtAmount = Utils.castView(view, R.id.txt_amount, "field 'vTxtAmount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.txt_amount_part, "field 'vTxtAmountPart'");
    target.vTxtAmountPart = Utils.castView(view, R.id.txt_amount_part, "field 'vTxtAmountPart'", TextView.class);
    view = Utils.findRequiredView(source, R.id.txt_debt, "field 'vTxtDebt'");
    target.vTxtDebt = Utils.castView(view, R.id.txt_debt, "field 'vTxtDebt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.txt_bottom, "field 'vTxtBottom'");
    target.vTxtBottom = Utils.castView(view, R.id.txt_bottom, "field 'vTxtBottom'", TextView.class);
    view = Utils.findRequiredView(source, R.id.txt_loan_type, "field 'vTxtLoanType'");
    target.vTxtLoanType = Utils.castView(view, R.id.txt_loan_type, "field 'vTxtLoanType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.txt_start_date, "field 'vTxtStartDate'");
    target.vTxtStartDate = Utils.castView(view, R.id.txt_start_date, "field 'vTxtStartDate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.txt_loan_amount, "field 'vTxtLoanAmount'");
    target.vTxtLoanAmount = Utils.castView(view, R.id.txt_loan_amount, "field 'vTxtLoanAmount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.txt_category, "field 'vTxtCategory'");
    target.vTxtCategory = Utils.castView(view, R.id.txt_category, "field 'vTxtCategory'", TextView.class);
    view = Utils.findRequiredView(source, R.id.txt_goods_name, "field 'vTxtGoodsName'");
    target.vTxtGoodsName = Utils.castView(view, R.id.txt_goods_name, "field 'vTxtGoodsName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.txt_brand, "field 'vTxtBrand'");
    target.vTxtBrand = Utils.castView(view, R.id.txt_brand, "field 'vTxtBrand'", TextView.class);
    view = Utils.findRequiredView(source, R.id.txt_model, "field 'vTxtModel'");
    target.vTxtModel = Utils.castView(view, R.id.txt_model, "field 'vTxtModel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.txt_repaying_status, "field 'vTxtRepayingStatus'");
    target.vTxtRepayingStatus = Utils.castView(view, R.id.txt_repaying_status, "field 'vTxtRepayingStatus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_services, "field 'vLayoutServices'");
    target.vLayoutServices = Utils.castView(view, R.id.layout_services, "field 'vLayoutServices'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.btn_insurance_notice, "field 'vBtnInsuranceNotice' and method 'onInsuranceNoticeClick'");
    target.vBtnInsuranceNotice = Utils.castView(view, R.id.btn_insurance_notice, "field 'vBtnInsuranceNotice'", ViewGroup.class);
    btnInsuranceNoticeView = view;
    // The insurance notice and flexible package buttons follow the same field, listener and
    // handler pattern as the upload button.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInsuranceNoticeClick();
      }
    });
    // Stored as a plain View with no cast, since the field takes any view; mProgress and mContent
    // below are handled the same way.
    view = Utils.findRequiredView(source, R.id.view_services_separator, "field 'vServiceSeparator'");
    target.vServiceSeparator = view;
    view = Utils.findRequiredView(source, R.id.btn_flexible_package, "field 'vBtnFlexiblePackage' and method 'onFlexiblePackageClick'");
    target.vBtnFlexiblePackage = Utils.castView(view, R.id.btn_flexible_package, "field 'vBtnFlexiblePackage'", ViewGroup.class);
    btnFlexiblePackageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFlexiblePackageClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_background, "field 'vImgBackground'");
    target.vImgBackground = Utils.castView(view, R.id.img_background, "field 'vImgBackground'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.progress_second_row, "field 'vContractProgress'");
    target.vContractProgress = Utils.castView(view, R.id.progress_second_row, "field 'vContractProgress'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.view_error, "field 'vError'");
    target.vError = Utils.castView(view, R.id.view_error, "field 'vError'", ErrorView.class);
    view = Utils.findRequiredView(source, R.id.progress, "field 'mProgress'");
    target.mProgress = view;
    view = Utils.findRequiredView(source, R.id.content, "field 'mContent'");
    target.mContent = view;
    view = Utils.findRequiredView(source, R.id.txt_insurance_included, "field 'vInsuranceIncludedLabel'");
    target.vInsuranceIncludedLabel = Utils.castView(view, R.id.txt_insurance_included, "field 'vInsuranceIncludedLabel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.txt_flexible_included, "field 'vFlexibleIncludedLabel'");
    target.vFlexibleIncludedLabel = Utils.castView(view, R.id.txt_flexible_included, "field 'vFlexibleIncludedLabel'", TextView.class);
    // Bound for its click handler only: no fragment field receives btn_back, so there is no cast
    // and the description names just the method.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onBackButtonClick'");
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackButtonClick();
      }
    });
    // The documents header row forwards taps to onDocumentHeaderClick; like btn_back it fills no
    // field and is reachable only through layoutClickableView.
    view = Utils.findRequiredView(source, R.id.layout_clickable, "method 'onDocumentHeaderClick'");
    layoutClickableView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDocumentHeaderClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_history, "method 'onHistoryClick'");
    btnHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHistoryClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, and the exception stops a second pass that would
    // otherwise hit the already nulled listener views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields lets the fragment outlive its views without holding on to the old
    // hierarchy; code that reads these fields after unbind sees null.
    target.vToolbar = null;
    target.vTxtToolbarTitle = null;
    target.imgCheck = null;
    target.txtPaid = null;
    target.layoutAmount = null;
    target.vCashOrProductFlipper = null;
    target.vDocumentsLayout = null;
    target.vDocumentsRecycler = null;
    target.vDocumentsArrow = null;
    target.vScrollView = null;
    target.vAllDetails = null;
    target.vLayoutUploadPicture = null;
    target.vBtnUpload = null;
    target.vImgInvoice = null;
    target.vTxtUpload = null;
    target.vImgUpload = null;
    target.vTxtCurrent = null;
    target.vTxtTotal = null;
    target.vTxtAmountTitle = null;
    target.vTxtAmount = null;
    target.vTxtAmountPart = null;
    target.vTxtDebt = null;
    target.vTxtBottom = null;
    target.vTxtLoanType = null;
    target.vTxtStartDate = null;
    target.vTxtLoanAmount = null;
    target.vTxtCategory = null;
    target.vTxtGoodsName = null;
    target.vTxtBrand = null;
    target.vTxtModel = null;
    target.vTxtRepayingStatus = null;
    target.vLayoutServices = null;
    target.vBtnInsuranceNotice = null;
    target.vServiceSeparator = null;
    target.vBtnFlexiblePackage = null;
    target.vImgBackground = null;
    target.vContractProgress = null;
    target.vError = null;
    target.mProgress = null;
    target.mContent = null;
    target.vInsuranceIncludedLabel = null;
    target.vFlexibleIncludedLabel = null;

    // Each listener is removed before its view reference is dropped, since the view would
    // otherwise keep calling into the fragment through the captured target.
    btnUploadView.setOnClickListener(null);
    btnUploadView = null;
    btnInsuranceNoticeView.setOnClickListener(null);
    btnInsuranceNoticeView = null;
    btnFlexiblePackageView.setOnClickListener(null);
    btnFlexiblePackageView = null;
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    layoutClickableView.setOnClickListener(null);
    layoutClickableView = null;
    btnHistoryView.setOnClickListener(null);
    btnHistoryView = null;

    // Done last, so the guard above trips only after a complete pass.
    this.target = null;
  }
}
