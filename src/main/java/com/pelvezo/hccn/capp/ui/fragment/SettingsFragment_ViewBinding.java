/*
 * Connects the settings layout to a SettingsFragment. The constructor looks up each required view
 * by id, stores it in the fragment's fields and attaches click listeners that call the fragment's
 * handlers; unbind undoes all of it. Each clickable view is also kept in a field of this object,
 * so unbind can still detach its listener after clearing the fragment's fields. The listeners
 * extend DebouncingOnClickListener, which ignores a second click arriving right after the first.
 * unbind may be called once; a second call throws.
 */
package com.pelvezo.hccn.capp.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvezo.hccn.capp.R;

public class SettingsFragment_ViewBinding<T extends SettingsFragment> implements Unbinder {
  /**
   * Null after unbind; the check on it is what rejects a second unbind.
   */
  protected T target;

  private View notificationsToggleView;

  private View cameraToggleView;

  private View galleryToggleView;

  private View pinSettingsView;

  private View termsAndConditionsView;

  private View logoutView;

  private View checkVersionView;

  @UiThread
  public SettingsFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing from the layout or the view has another
    // type, naming the quoted field in the message.
    target.vVersion = Utils.findRequiredViewAsType(source, R.id.txt_version, "field 'vVersion'", TextView.class);
    // The description names both the field and the method, since this one view fills a field and
    // gets a click listener.
    view = Utils.findRequiredView(source, R.id.btn_notifications, "field 'vNotificationsToggle' and method 'onNotificationSwitchClicked'");
    target.vNotificationsToggle = Utils.castView(view, R.id.btn_notifications, "field 'vNotificationsToggle'", ToggleButton.class);
    notificationsToggleView = view;
    // Each listener keeps a reference to target, which is why unbind must detach it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNotificationSwitchClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_camera, "field 'vCameraToggle' and method 'onCameraPermissionClicked'");
    target.vCameraToggle = Utils.castView(view, R.id.btn_camera, "field 'vCameraToggle'", ToggleButton.class);
    cameraToggleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCameraPermissionClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_gallery, "field 'vGalleryToggle' and method 'onGalleryPermissionClicked'");
    target.vGalleryToggle = Utils.castView(view, R.id.btn_gallery, "field 'vGalleryToggle'", ToggleButton.class);
    galleryToggleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGalleryPermissionClicked();
      }
    });
    // Plain field bindings with no click handler, so no extra reference to them is kept.
    target.layoutCameraAccess = Utils.findRequiredViewAsType(source, R.id.item_camera_access, "field 'layoutCameraAccess'", LinearLayout.class);
    target.layoutGalleryAccess = Utils.findRequiredViewAsType(source, R.id.item_gallery_access, "field 'layoutGalleryAccess'", LinearLayout.class);
    target.vEnablePinText = Utils.findRequiredViewAsType(source, R.id.txt_enable_pin, "field 'vEnablePinText'", TextView.class);
    target.vProgress = Utils.findRequiredView(source, R.id.progress, "field 'vProgress'");
    target.vContent = Utils.findRequiredView(source, R.id.content, "field 'vContent'");
    target.vEnableNotificationText = Utils.findRequiredView(source, R.id.txt_notification, "field 'vEnableNotificationText'");
    target.vEnableNotificationImage = Utils.findRequiredView(source, R.id.img_notification, "field 'vEnableNotificationImage'");
    // This row is bound only for its click; the fragment has no field for it.
    view = Utils.findRequiredView(source, R.id.item_pin_settings, "method 'onPinSettingsClicked'");
    pinSettingsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPinSettingsClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.item_terms_and_conditions, "method 'onTermsAndConditionsClicked'");
    termsAndConditionsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTermsAndConditionsClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.item_logout, "method 'logout'");
    logoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.logout();
      }
    });
    view = Utils.findRequiredView(source, R.id.item_check_for_new_version, "method 'onCheckVersionClicked'");
    checkVersionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCheckVersionClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a double unbind, which would otherwise fail with a null view further down.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fragment's view fields lets the view tree be collected while the fragment lives
    // on.
    target.vVersion = null;
    target.vNotificationsToggle = null;
    target.vCameraToggle = null;
    target.vGalleryToggle = null;
    target.layoutCameraAccess = null;
    target.layoutGalleryAccess = null;
    target.vEnablePinText = null;
    target.vProgress = null;
    target.vContent = null;
    target.vEnableNotificationText = null;
    target.vEnableNotificationImage = null;

    // Removing each listener drops the view's path back to the fragment through the listener's
    // captured target.
    notificationsToggleView.setOnClickListener(null);
    notificationsToggleView = null;
    cameraToggleView.setOnClickListener(null);
    cameraToggleView = null;
    galleryToggleView.setOnClickListener(null);
    galleryToggleView = null;
    pinSettingsView.setOnClickListener(null);
    pinSettingsView = null;
    termsAndConditionsView.setOnClickListener(null);
    termsAndConditionsView = null;
    logoutView.setOnClickListener(null);
    logoutView = null;
    checkVersionView.setOnClickListener(null);
    checkVersionView = null;

    // Marks this binding as spent, so a further unbind call throws.
    this.target = null;
  }
}
