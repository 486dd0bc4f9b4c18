/*
 * Gates app start on the READ_PHONE_STATE runtime permission. On the first resume it checks or
 * requests the permission, and once the permission is held or granted it asks the presenter to
 * continue initialization. Work that arrives while the fragment is not resumed (a permission
 * grant, or a presenter request to show the guide) is kept in two flags, saved across recreation
 * and replayed on a later onResume. When the system will not prompt the user, an allow-permission
 * dialog is shown instead, and the check is armed to run again on the next resume.
 */
package com.pelvezo.hccn.capp.ui.fragment;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.view.View;

import com.pelvezo.hccn.capp.R;
import com.pelvezo.hccn.capp.model.SharedPrefDataManager;
import com.pelvezo.hccn.capp.presenter.SplashScreenPresenter;
import com.pelvezo.hccn.capp.ui.interfaces.ISplashScreenView;
import com.pelvezo.hccn.capp.util.CappUtils;

import javax.inject.Inject;

public class SplashScreenFragment extends BaseLoginErrorFragment<SplashScreenPresenter> implements ISplashScreenView {

    /**
     * onSaveInstanceState always writes both keys together, so onCreate uses the presence of this
     * one to decide whether to restore both flags.
     */
    private static final String KEY_CONTINUE_INITIALIZATION_PROCESS = "CONTINUE_INITIALIZATION_PROCESS";
    private static final String KEY_SHOW_GUIDE = "SHOW_GUIDE";

    private static final int READ_PHONE_STATE_PERM_CODE = 1;

    /**
     * Set on the first resume so permissionCheck runs once. It is cleared whenever the
     * allow-permission dialog is shown, so the check repeats when the fragment resumes again.
     */
    private boolean mIsViewInitialized;

    /**
     * Set when the permission is granted and consumed by the next onResume, which is where the
     * presenter is actually called.
     */
    private boolean mContinueInitializationProcess;
    /**
     * Set by showGuide while the fragment is not resumed, and consumed by the next onResume.
     */
    private boolean mShowGuide;

    @Inject
    SharedPrefDataManager mSharedPrefManager;

    public static SplashScreenFragment newInstance() {
        SplashScreenFragment instance = new SplashScreenFragment();
        return instance;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null && savedInstanceState.containsKey(KEY_CONTINUE_INITIALIZATION_PROCESS)) {
            mContinueInitializationProcess = savedInstanceState.getBoolean(KEY_CONTINUE_INITIALIZATION_PROCESS);
            mShowGuide = savedInstanceState.getBoolean(KEY_SHOW_GUIDE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // At most one branch runs per resume, in this priority: the permission check, then a
        // pending continuation, then a pending guide. If both flags are set, the guide waits for a
        // further resume.
        if (!mIsViewInitialized) {
            mIsViewInitialized = true;
            permissionCheck();
        } else if (mContinueInitializationProcess) {
            // Cleared before the call so that each grant leads to one continuation.
            mContinueInitializationProcess = false;
            getPresenter().continueInitializationProcess();
        } else if (mShowGuide) {
            mShowGuide = false;
            navigateToGuide();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(KEY_CONTINUE_INITIALIZATION_PROCESS, mContinueInitializationProcess);
        outState.putBoolean(KEY_SHOW_GUIDE, mShowGuide);
    }

    @Override
    public void showGuide() {
        // Navigation happens only while the fragment is resumed; otherwise the request is deferred
        // to onResume.
        if (isResumed()) {
            navigateToGuide();
        } else {
            mShowGuide = true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Recorded on every result, whatever the outcome, before the request code is even checked.
        mSharedPrefManager.saveAskedForPermission(Manifest.permission.READ_PHONE_STATE);
        switch (requestCode) {
            case READ_PHONE_STATE_PERM_CODE:
                // An empty grantResults array counts as a denial. If the system would still show
                // its rationale, the request is repeated at once; otherwise the app's own dialog
                // is shown.
                if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                            Manifest.permission.READ_PHONE_STATE)) {

                        requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE}, READ_PHONE_STATE_PERM_CODE);
                    } else {
                        showAllowPermissionDialog(DIALOG_PERMISSION_ID,
                                Manifest.permission.READ_PHONE_STATE);
                        mIsViewInitialized = false;
                    }
                } else {
                    // The grant is not acted on here. The flag lets the onResume that follows the
                    // system dialog continue initialization.
                    mContinueInitializationProcess = true;
                }
                break;
        }
    }

    private void permissionCheck() {
        // A missing permission is requested when the system would show a rationale or when the
        // preferences report a first-time ask; in any other case the allow dialog is shown.
        if (!CappUtils.appHasPermissions(getContext(), Manifest.permission.READ_PHONE_STATE)) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                    Manifest.permission.READ_PHONE_STATE)) {
                requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE}, READ_PHONE_STATE_PERM_CODE);
            } else if (mSharedPrefManager.isFirstTimeAskingPermission(Manifest.permission.READ_PHONE_STATE)) {
                requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE}, READ_PHONE_STATE_PERM_CODE);
            } else {
                showAllowPermissionDialog(DIALOG_PERMISSION_ID, Manifest.permission.READ_PHONE_STATE);
                mIsViewInitialized = false;
            }
        } else {
            // The permission is already held, so initialization continues immediately without a
            // request round trip.
            getPresenter().continueInitializationProcess();
        }
    }

    private void navigateToGuide() {
        // Navigate to the guide after a short delay
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mNavigator.showGuide();
            }
        }, 500);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_splash_screen;
    }

    @Override
    protected void inject() {
        // Fills the @Inject fields, such as mSharedPrefManager, through the fragment component.
        getFragmentComponent().inject(this);
    }

}
