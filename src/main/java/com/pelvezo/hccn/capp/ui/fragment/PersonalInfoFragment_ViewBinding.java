/*
 * Connects a PersonalInfoFragment to its inflated layout. The constructor looks up thirteen views
 * by resource id into the fragment's fields and attaches click listeners to five other views that
 * forward to fragment methods. Those five views are kept in private fields so unbind can detach
 * their listeners. unbind reverses the constructor, can succeed only once per binding, and leaves
 * the fragment's view fields null.
 */
package com.pelvezo.hccn.capp.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvezo.hccn.capp.R;
import com.pelvezo.hccn.capp.ui.view.ErrorView;
import com.pelvezo.hccn.capp.ui.view.RoundedImageView;

public class PersonalInfoFragment_ViewBinding<T extends PersonalInfoFragment> implements Unbinder {
  /**
   * The bound fragment; unbind sets it to null, and that null is how a repeated unbind is
   * detected.
   */
  protected T target;

  private View imgCameraView;

  private View itmPhoneView;

  private View itmAddressView;

  private View itmDirectDebitView;

  private View itmRunningLoansView;

  @UiThread
  public PersonalInfoFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredView fails with the quoted description if the layout lacks the id, so every id
    // here must exist under source. The AsType variants also fail if the view is not of the given
    // class, for example an img_avatar that is not a RoundedImageView.
    target.vProgress = Utils.findRequiredView(source, R.id.progress, "field 'vProgress'");
    target.vLayoutError = Utils.findRequiredView(source, R.id.layout_error, "field 'vLayoutError'");
    target.vError = Utils.findRequiredViewAsType(source, R.id.view_error, "field 'vError'", ErrorView.class);
    target.vScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'vScrollView'", ScrollView.class);
    target.vImgAvatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'vImgAvatar'", RoundedImageView.class);
    target.vName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'vName'", TextView.class);
    target.vRunningLoans = Utils.findRequiredViewAsType(source, R.id.txt_running_loans, "field 'vRunningLoans'", TextView.class);
    target.vPhone = Utils.findRequiredViewAsType(source, R.id.txt_phone, "field 'vPhone'", TextView.class);
    target.vAddress = Utils.findRequiredViewAsType(source, R.id.txt_address, "field 'vAddress'", TextView.class);
    target.vAccount = Utils.findRequiredViewAsType(source, R.id.txt_account_number, "field 'vAccount'", TextView.class);
    target.vImageDdEnabled = Utils.findRequiredViewAsType(source, R.id.img_dd_enabled, "field 'vImageDdEnabled'", ImageView.class);
    target.vDdEnabled = Utils.findRequiredViewAsType(source, R.id.txt_dd_enabled, "field 'vDdEnabled'", TextView.class);
    target.vNameBankAccount = Utils.findRequiredViewAsType(source, R.id.txt_name_bank_account, "field 'vNameBankAccount'", TextView.class);
    View view;
    // Click-only views get no fragment field; each is remembered in a private field solely so
    // unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.img_camera, "method 'selectPhotoForUpload'");
    imgCameraView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread re-enables it, so a
    // fast double tap does not reach selectPhotoForUpload twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Calls through the final constructor parameter rather than this.target, so the handler
        // keeps working until unbind removes the listener.
        target.selectPhotoForUpload();
      }
    });
    view = Utils.findRequiredView(source, R.id.itm_phone, "method 'changePhoneNumber'");
    itmPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changePhoneNumber();
      }
    });
    view = Utils.findRequiredView(source, R.id.itm_address, "method 'changeAddress'");
    itmAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeAddress();
      }
    });
    view = Utils.findRequiredView(source, R.id.itm_direct_debit_account, "method 'changeDirectDebit'");
    itmDirectDebitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeDirectDebit();
      }
    });
    view = Utils.findRequiredView(source, R.id.itm_running_loans, "method 'redirectToHome'");
    itmRunningLoansView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.redirectToHome();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws here because the first one ends by setting target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.vProgress = null;
    target.vLayoutError = null;
    target.vError = null;
    target.vScrollView = null;
    target.vImgAvatar = null;
    target.vName = null;
    target.vRunningLoans = null;
    target.vPhone = null;
    target.vAddress = null;
    target.vAccount = null;
    target.vImageDdEnabled = null;
    target.vDdEnabled = null;
    target.vNameBankAccount = null;

    // Listeners are detached before the references are cleared because these private fields are
    // the only handles this class keeps on the click-only views.
    imgCameraView.setOnClickListener(null);
    imgCameraView = null;
    itmPhoneView.setOnClickListener(null);
    itmPhoneView = null;
    itmAddressView.setOnClickListener(null);
    itmAddressView = null;
    itmDirectDebitView.setOnClickListener(null);
    itmDirectDebitView = null;
    itmRunningLoansView.setOnClickListener(null);
    itmRunningLoansView = null;

    // Cleared last so the check at the top catches any repeated unbind.
    this.target = null;
  }
}
