package com.pelvezo.hccn.capp.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;

import com.pelvezo.hccn.capp.model.SharedPrefDataManager;
import com.pelvezo.hccn.capp.presenter.BasePresenter;
import com.pelvezo.hccn.capp.ui.common.fragment.BaseMvpFragment;

import javax.inject.Inject;

/**
 * Abstract fragment which encapsulate feature of requesting permissions.
 * @param <T> presenter that is extending <class>BasePresenter</class>
 */
public abstract class BasePermissionsRequiredFragment<T extends BasePresenter> extends BaseMvpFragment<T> {

    @Inject
    SharedPrefDataManager mSharedPrefManager;

    /**
     * Requests a permission if it could be asked.
     * @param permission permission to be requested
     * @param requestCode permission request code
     * @param dialogId settings dialog id
     */
    protected void requestPermissionIfPossible(String permission, int requestCode, int dialogId) {
        // When no rationale is due and this is not the first request, the system would deny
        // without showing a prompt. So the dialog leading to the app settings is shown instead.
        if (canAskForPermission(permission)) {
            requestPermissions(new String[]{permission}, requestCode);
        } else {
            showAllowPermissionDialog(dialogId, permission);
        }
    }

    /**
     * Records each permission so isFirstTimeAskingPermission can change after the first request;
     * an empty array records nothing.
     */
    protected void saveAskedForPermissions(String[] permissions) {
        for (String permission : permissions) {
            mSharedPrefManager.saveAskedForPermission(permission);
        }
    }

    /**
     * Determines if permission could be requested.
     * @param permission permission to be requested
     * @return true if permission could be requested (permission never asked or permission requires explanation)
     */
    protected boolean canAskForPermission(String permission) {
        // derive if the user never asked for that permission
        // or if the dialog display is allowed
        return ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permission)
                || mSharedPrefManager.isFirstTimeAskingPermission(permission);
    }

    /**
     * Display system permissions form.
     */
    protected void showSystemPermissions() {
        // display the app's OS settings screen so permissions can be allowed manually
        Intent i = new Intent();
        i.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        i.addCategory(Intent.CATEGORY_DEFAULT);
        // The package URI opens this app's own details page rather than the general settings list.
        i.setData(Uri.parse("package:" + getContext().getPackageName()));
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // NO_HISTORY drops the settings screen once the user leaves it, and EXCLUDE_FROM_RECENTS
        // keeps it out of the recent-apps list.
        i.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        i.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        startActivity(i);
    }
}
