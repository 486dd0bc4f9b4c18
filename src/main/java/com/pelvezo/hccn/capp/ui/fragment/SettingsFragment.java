/*
 * Runs the settings screen. It shows the installed version name and reflects the camera, storage
 * and notification state in three toggles. Taps go to dialogs, system screens, the navigator or
 * the presenter. A click handler first resets its toggle to the stored flag, so the switch only
 * changes when a grant result arrives or when onStart re-reads the system state on return. Dialog
 * answers come back through onDialogBtnClick, keyed by the DIALOG_ ids. Version-check results
 * appear only while the fragment is resumed; otherwise a flag is set, saved across recreation and
 * replayed in onResume.
 */
package com.pelvezo.hccn.capp.ui.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelvezo.hccn.capp.R;
import com.pelvezo.hccn.capp.exception.AppException;
import com.pelvezo.hccn.capp.model.SharedPrefDataManager;
import com.pelvezo.hccn.capp.presenter.SettingsPresenter;
import com.pelvezo.hccn.capp.ui.fragment.dialog.listener.OnDialogButtonClickListener;
import com.pelvezo.hccn.capp.ui.interfaces.ISettingsView;
import com.pelvezo.hccn.capp.ui.navigation.Navigator;
import com.pelvezo.hccn.capp.util.CappUtils;
import com.pelvezo.hccn.capp.util.Log;

import javax.inject.Inject;

public class SettingsFragment extends BasePermissionsRequiredFragment<SettingsPresenter> implements ISettingsView, OnDialogButtonClickListener {

    /**
     * Bundle keys that carry the three pending version-dialog flags through onSaveInstanceState
     * and onCreate.
     */
    private static final String KEY_VERSION_MAJOR_EXISTS = "VERSION_MAJOR_EXISTS";
    private static final String KEY_VERSION_MINOR_EXISTS = "VERSION_MINOR_EXISTS";
    private static final String KEY_VERSION_ACTUAL = "VERSION_ACTUAL";
    /**
     * Dialog ids, each distinct, that onDialogBtnClick switches on to tell which dialog a button
     * press came from.
     */
    private static final int DIALOG_DISABLE_PERMISSION = 1;
    private static final int DIALOG_TERMS_AND_CONDITIONS = 2;
    private static final int DIALOG_LOGOUT = 3;
    private static final int DIALOG_NOTIFICATIONS = 4;
    private static final int ID_DIALOG_ERROR = 5;
    private static final int DIALOG_ENABLE_PERMISSION = 6;
    private static final int DIALOG_VERSION_ACTUAL = 7;
    private static final int DIALOG_VERSION_MAJOR_EXISTS = 8;
    private static final int DIALOG_VERSION_MINOR_EXISTS = 9;
    private static final int DIALOG_DOWNLOAD_ID = 10;
    @BindView(R.id.txt_version)
    TextView vVersion;
    @BindView(R.id.btn_notifications)
    ToggleButton vNotificationsToggle;
    @BindView(R.id.item_gallery_access)
    LinearLayout layoutGalleryAccess;
    @BindView(R.id.item_camera_access)
    LinearLayout layoutCameraAccess;
    @Inject
    Navigator mNavigator;
    @BindView(R.id.txt_enable_pin)
    TextView vEnablePinText;
    @BindView(R.id.progress)
    View vProgress;
    @BindView(R.id.content)
    View vContent;
    @BindView(R.id.txt_notification)
    View vEnableNotificationText;
    @BindView(R.id.img_notification)
    View vEnableNotificationImage;
    @BindView(R.id.btn_camera)
    ToggleButton vCameraToggle;
    @BindView(R.id.btn_gallery)
    ToggleButton vGalleryToggle;
    /**
     * Last known grant state, set in onStart and onRequestPermissionsResult; the click handlers
     * put the toggles back to these values.
     */
    private boolean mCameraGranted;
    private boolean mStorageGranted;
    private boolean mNotificationsEnabled;
    /**
     * Permission request codes are matched only in onRequestPermissionsResult, so sharing values
     * with dialog ids (1, 2) never mixes the two up.
     */
    private static final int REQUEST_PERMISSION_CAMERA = 1;
    private static final int REQUEST_PERMISSION_STORAGE = 2;
    /**
     * Set when a version result arrives while the fragment is not resumed, so onResume can show
     * the dialog later.
     */
    private boolean mShowVersionActual;
    private boolean mShowNewMinorVersionExists;
    private boolean mShowNewMajorVersionExists;
    @Inject
    SharedPrefDataManager mSharedPrefManager;

    public static SettingsFragment newInstance() {
        return new SettingsFragment();
    }

    @Override
    protected void inject() {
        getFragmentComponent().inject(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On a fresh start there is no bundle and all three flags stay false; getBoolean also
        // yields false for a missing key.
        if (savedInstanceState != null) {
            mShowVersionActual = savedInstanceState.getBoolean(KEY_VERSION_ACTUAL);
            mShowNewMajorVersionExists = savedInstanceState.getBoolean(KEY_VERSION_MAJOR_EXISTS);
            mShowNewMinorVersionExists = savedInstanceState.getBoolean(KEY_VERSION_MINOR_EXISTS);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The base class inflates getLayoutId() and binds the views, so the view fields are usable
        // only after this call.
        View v = super.onCreateView(inflater, container, savedInstanceState);
        try {
            // If the package lookup fails, the error is only logged and the label keeps whatever
            // text the layout gives it.
            vVersion.setText(getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            Log.d(e.toString());
        }
        // Runtime permissions exist from API 23 (M) on; below that, permissions are granted at
        // install, so both permission rows are hidden.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            layoutCameraAccess.setVisibility(View.GONE);
            layoutGalleryAccess.setVisibility(View.GONE);
        }
        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter answers through setPinRequired, which sets the PIN label text.
        getPresenter().initPinSettings();
        // Assumes notifications are on and hides the hint until onStart reads the real value.
        mNotificationsEnabled = true;
        setNotificationLabelVisibility(false);
        vCameraToggle.setChecked(CappUtils.appHasPermissions(getContext(), Manifest.permission.CAMERA));
        vGalleryToggle.setChecked(CappUtils.appHasPermissions(getContext(), Manifest.permission.CAMERA));
    }

    @Override
    public void onStart() {
        super.onStart();
        // These checks run on every start, so changes made in the system settings screen show up
        // when the user returns.
        int cameraPermission = ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA);
        mCameraGranted = cameraPermission == PackageManager.PERMISSION_GRANTED;
        vCameraToggle.setChecked(mCameraGranted);

        int storagePermission = ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE);
        mStorageGranted = storagePermission == PackageManager.PERMISSION_GRANTED;
        vGalleryToggle.setChecked(mStorageGranted);

        mNotificationsEnabled = NotificationManagerCompat.from(getContext()).areNotificationsEnabled();
        vNotificationsToggle.setChecked(mNotificationsEnabled);

        // The hint under the notification row is visible only while notifications are off.
        setNotificationLabelVisibility(!mNotificationsEnabled);
    }

    @Override
    public void onResume() {
        super.onResume();
        // At most one dialog is shown per resume, in the order actual, major, minor; the called
        // method clears its own flag because the fragment is now resumed.
        if (mShowVersionActual) {
            showVersionActual();
        } else if (mShowNewMajorVersionExists) {
            showNewMajorVersionExists();
        } else if (mShowNewMinorVersionExists) {
            showNewMinorVersionExists();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(KEY_VERSION_ACTUAL, mShowVersionActual);
        outState.putBoolean(KEY_VERSION_MAJOR_EXISTS, mShowNewMajorVersionExists);
        outState.putBoolean(KEY_VERSION_MINOR_EXISTS, mShowNewMinorVersionExists);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_settings;
    }

    @OnClick(R.id.btn_notifications)
    public void onNotificationSwitchClicked() {
        // The click has already flipped the toggle, so it is put back; the real state is set later
        // by onStart once the user returns from the system screen.
        vNotificationsToggle.setChecked(mNotificationsEnabled);
        // Notifications cannot be switched from inside the app, so turning them off goes through a
        // dialog first, while turning them on opens the system screen at once.
        if (mNotificationsEnabled) {
            showGeneralDialog(DIALOG_NOTIFICATIONS, R.drawable.ic_envelope, getString(R.string.settings_dialog_disable_notifications_message),
                    null, getString(R.string.settings_dialog_disable_notifications_close),
                    getString(R.string.settings_dialog_disable_notifications_open), false);
        } else {
            showSystemPermissions();
        }
    }

    @OnClick(R.id.btn_camera)
    public void onCameraPermissionClicked() {
        // Undo the automatic flip; the toggle changes only when onRequestPermissionsResult or
        // onStart reports a new state.
        vCameraToggle.setChecked(mCameraGranted);
        changePermission(mCameraGranted, Manifest.permission.CAMERA, REQUEST_PERMISSION_CAMERA, DIALOG_ENABLE_PERMISSION, R.string.settings_permission_camera);
    }

    @OnClick(R.id.btn_gallery)
    public void onGalleryPermissionClicked() {
        vGalleryToggle.setChecked(mStorageGranted);
        changePermission(mStorageGranted, Manifest.permission.READ_EXTERNAL_STORAGE, REQUEST_PERMISSION_STORAGE, DIALOG_ENABLE_PERMISSION, R.string.settings_permission_storage);
    }

    @OnClick(R.id.item_pin_settings)
    public void onPinSettingsClicked() {
        mNavigator.showPinSetting();
    }

    @OnClick(R.id.item_terms_and_conditions)
    public void onTermsAndConditionsClicked() {
        showTermsAndConditionsDialog(DIALOG_TERMS_AND_CONDITIONS, false);
    }

    @OnClick(R.id.item_logout)
    public void logout() {
        showYesNoDialog(DIALOG_LOGOUT, R.drawable.ic_logout, getString(R.string.settings_logout_dialog_message));
    }

    @OnClick(R.id.item_check_for_new_version)
    public void onCheckVersionClicked() {
        getPresenter().checkNewAppVersion();
    }

    /**
     * For logout, permission removal and the minor-update dialog, button 2 confirms; for the
     * notifications dialog, button 1 opens the system screen.
     */
    @Override
    public void onDialogBtnClick(Integer dialogId, int whichButton) {
        // A null dialog id is ignored.
        if (dialogId != null) {
            switch (dialogId) {
                case DIALOG_LOGOUT:
                    if (whichButton == 2) {
                        getPresenter().logout();
                    }
                    break;
                case DIALOG_DISABLE_PERMISSION:
                    if (whichButton == 2) {
                        openSystemSettings();
                    }
                    break;
                case DIALOG_NOTIFICATIONS:
                    if (whichButton == 1) {
                        showSystemPermissions();
                    }
                    break;
                case DIALOG_ENABLE_PERMISSION:
                    // Any button of this dialog opens the system screen.
                    showSystemPermissions();
                    break;
                // The major-update dialog offers a single button, so any press starts the download
                // and then shows a confirmation.
                case DIALOG_VERSION_MAJOR_EXISTS:
                    getPresenter().startAppUpdateDownload(getContext());
                    showOkDialog(DIALOG_DOWNLOAD_ID, R.drawable.ic_rocket, getString(R.string.download_started), false);
                    break;
                case DIALOG_VERSION_MINOR_EXISTS:
                    if (whichButton == 2) {
                        getPresenter().startAppUpdateDownload(getContext());
                        showOkDialog(DIALOG_DOWNLOAD_ID, R.drawable.ic_rocket, getString(R.string.download_started), false);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Records which permissions have been asked for before the grant state is updated.
        saveAskedForPermissions(permissions);
        boolean granted;
        switch (requestCode) {
            case REQUEST_PERMISSION_CAMERA:
                // An empty result array, as with an interrupted request, counts as denied.
                granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
                mCameraGranted = granted;
                vCameraToggle.setChecked(mCameraGranted);
                break;
            case REQUEST_PERMISSION_STORAGE:
                granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
                mStorageGranted = granted;
                vGalleryToggle.setChecked(mStorageGranted);
                break;
        }
    }

    /**
     * A granted permission cannot be revoked from inside the app, so a yes/no dialog leads to the
     * system settings (DIALOG_DISABLE_PERMISSION). An ungranted one is requested, with dialogId
     * passed on for the base class to use.
     */
    private void changePermission(boolean isGranted, String permission, int requestCode, int dialogId, int dialogMessageId) {
        if (isGranted) {
            showYesNoDialog(DIALOG_DISABLE_PERMISSION, R.drawable.ic_rocket, getString(dialogMessageId));
        } else {
            requestPermissionIfPossible(permission, requestCode, dialogId);
        }
    }

    /**
     * Opens this app's details page in the system settings. The three flags start it in its own
     * task and keep it out of history and recents; returning runs onStart, which refreshes the
     * toggles.
     */
    private void openSystemSettings() {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // ACTION_APPLICATION_DETAILS_SETTINGS expects a "package:" URI naming the target app.
        intent.setData(Uri.parse("package:" + getContext().getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        startActivity(intent);
    }

    private void setNotificationLabelVisibility(boolean show) {
        if (show) {
            vEnableNotificationText.setVisibility(View.VISIBLE);
            vEnableNotificationImage.setVisibility(View.VISIBLE);
        } else {
            vEnableNotificationText.setVisibility(View.GONE);
            vEnableNotificationImage.setVisibility(View.GONE);
        }
    }

    /**
     * Each version callback either shows its dialog now and clears its flag, or sets the flag for
     * onResume when the fragment is not resumed, for example while a system screen is in front.
     */
    @Override
    public void showNewMajorVersionExists() {
        if (isResumed()) {
            mShowNewMajorVersionExists = false;
            showGeneralDialog(DIALOG_VERSION_MAJOR_EXISTS, R.drawable.ic_rocket, getString(R.string.error_startup_major_version),
                    null, getString(R.string.error_startup_major_update_btn), null, false);
        } else {
            mShowNewMajorVersionExists = true;
        }
    }

    @Override
    public void showNewMinorVersionExists() {
        if (isResumed()) {
            mShowNewMinorVersionExists = false;
            showGeneralDialog(DIALOG_VERSION_MINOR_EXISTS, R.drawable.ic_rocket, getString(R.string.error_startup_major_version),
                    null, getString(R.string.error_startup_minor_remind_btn), getString(R.string.error_startup_minor_update_btn), false);
        } else {
            mShowNewMinorVersionExists = true;
        }
    }

    @Override
    public void showVersionActual() {
        if (isResumed()) {
            mShowVersionActual = false;
            showOkDialog(DIALOG_VERSION_ACTUAL, null, getString(R.string.settings_dialog_version_actual));
        } else {
            mShowVersionActual = true;
        }
    }

    @Override
    public void showProgress(String message) {
        // Progress and content take turns on screen; the message argument is not displayed.
        vProgress.setVisibility(View.VISIBLE);
        vContent.setVisibility(View.GONE);
    }

    @Override
    public void hideProgress(String message) {
        vProgress.setVisibility(View.GONE);
        vContent.setVisibility(View.VISIBLE);
    }

    @Override
    public void showError(String errorMsg, AppException e) {
        // Whatever the message or exception, the user sees the generic unknown-error text.
        showOkDialog(ID_DIALOG_ERROR, R.drawable.ic_android_error, getString(R.string.error_unknown),
                getString(R.string.general_message_dialog_ok));
    }

    @Override
    public void setPinRequired(boolean isSet) {
        updatePinLabelText(isSet);
    }

    /**
     * Switches the PIN row label between the enabled and disabled strings.
     */
    private void updatePinLabelText(boolean isRequired) {
        if (isRequired) {
            vEnablePinText.setText(getString(R.string.pin_setting_enabled));
        } else {
            vEnablePinText.setText(getString(R.string.pin_setting_disabled));
        }
    }
}
