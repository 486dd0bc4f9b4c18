/*
 * Shows the dialogs for startup failures reported through ILoginErrorView and turns each dialog's
 * button press into the next action: finishing the app, calling client service, starting an update
 * download or opening the app's system settings. While the fragment is resumed, showStartError
 * displays a dialog at once; otherwise it caches the status in mStartStatus. onSaveInstanceState
 * writes that cache into the Bundle, onCreate reads it back and onResume replays and clears it.
 * Each dialog is shown with one of the DIALOG_*_ID values, and onDialogBtnClick switches on that
 * id to choose the action.
 */
package com.pelvezo.hccn.capp.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.BindView;

import com.pelvezo.hccn.capp.R;
import com.pelvezo.hccn.capp.exception.AppException;
import com.pelvezo.hccn.capp.model.login.StartStatus;
import com.pelvezo.hccn.capp.presenter.LoginErrorPresenter;
import com.pelvezo.hccn.capp.ui.fragment.dialog.listener.OnDialogButtonClickListener;
import com.pelvezo.hccn.capp.ui.interfaces.ILoginErrorView;
import com.pelvezo.hccn.capp.ui.navigation.Navigator;
import com.pelvezo.hccn.capp.util.CappUtils;
import com.pelvezo.hccn.capp.util.Log;

import javax.inject.Inject;

/**
 * Abstract class which redirects to error startup messages (no internet, user blocked, device blocked)
 *
 * @param <T> LoginErrorPresenter
 */
public abstract class BaseLoginErrorFragment<T extends LoginErrorPresenter> extends BasePermissionsRequiredFragment<T>
        implements ILoginErrorView, OnDialogButtonClickListener {

    /**
     * Dialog ids are passed with each dialog and handed back to onDialogBtnClick, which switches
     * on them, so any new id must not repeat one of these values.
     */
    protected static final int DIALOG_NO_INTERNET_ID = 1;
    protected static final int DIALOG_DEVICE_BLOCKED_ID = 2;
    protected static final int DIALOG_USER_BLOCKED_ID = 3;
    protected static final int DIALOG_MINOR_VERSION_ID = 4;
    protected static final int DIALOG_MAJOR_VERSION_ID = 5;
    protected static final int DIALOG_GENERIC_ID = 6;
    protected static final int DIALOG_DOWNLOAD_ID = 7;
    protected static final int DIALOG_PERMISSION_ID = 8;

    /**
     * Bundle keys for the cached start status and the pending generic-error flag; both are written
     * in onSaveInstanceState and read in onCreate.
     */
    private static final String KEY_SHOW_START_ERROR = "SHOW_START_ERROR";
    private static final String KEY_SHOW_GENERIC_ERROR = "SHOW_GENERIC_ERROR";

    @BindView(R.id.progress)
    View mProgress;

    /**
     * Start status that arrived while the fragment was not resumed; null means nothing is waiting
     * to be shown.
     */
    private StartStatus mStartStatus;
    /**
     * Here this is set only from a restored Bundle; when it is true and no start status is cached,
     * onResume shows the generic error dialog once.
     */
    private boolean mShowGenericError;

    /**
     * Filled by BaseLoginErrorFragment_MembersInjector and used only by showCardId.
     */
    @Inject
    Navigator mNavigator;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Restoring both values only when the status key exists works because onSaveInstanceState
        // always writes that key, even when the status is null.
        if (savedInstanceState != null) {
            // fragment is re-created
            if (savedInstanceState.containsKey(KEY_SHOW_START_ERROR)) {
                mStartStatus = (StartStatus) savedInstanceState.getSerializable(KEY_SHOW_START_ERROR);
                mShowGenericError = savedInstanceState.getBoolean(KEY_SHOW_GENERIC_ERROR);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // fragment was re-created
        // need to check if a startup result was cached and it should be displayed
        if (mStartStatus != null) {
            // Only one of the two is replayed per resume: a cached start status takes precedence,
            // and in that case a set generic flag stays set until a later resume.
            showStartError(mStartStatus);
            // destroy cached error, we already displayed
            mStartStatus = null;

        } else if (mShowGenericError) {
            showGenericError();
            mShowGenericError = false;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Both keys are written on every save, with a null status when none is cached, so
        // onCreate's containsKey test passes whenever this method ran; the boolean goes through
        // putSerializable as a boxed Boolean.
        outState.putSerializable(KEY_SHOW_START_ERROR, mStartStatus);
        outState.putSerializable(KEY_SHOW_GENERIC_ERROR, mShowGenericError);
    }

    @Override
    public void showCardId() {
        // Passes false to the navigator's showCardId; what that flag controls is decided by
        // Navigator.
        mNavigator.showCardId(false);
    }

    /**
     * While not resumed, only the latest status is kept: calls with ERROR_NO_CONNECTION and then
     * ERROR_USER_BLOCKED leave just ERROR_USER_BLOCKED to show on resume. A null status is cached
     * as nothing pending when not resumed, but throws NullPointerException at the switch when
     * resumed.
     */
    @Override
    public void showStartError(StartStatus status) {
        if (isResumed()) {
            // resumed, we can display the error
            switch (status) {
                case ERROR_DEVICE_BLOCKED:
                    // The device-blocked and user-blocked dialogs look alike but use different
                    // ids, which onDialogBtnClick handles differently: device blocked calls and
                    // then closes the app, while user blocked calls and reports acceptance to the
                    // presenter.
                    showCallErrorDialog(DIALOG_DEVICE_BLOCKED_ID, R.drawable.ic_login_error, getString(R.string.error_startup_device_blocked),
                            getString(R.string.reg_id_call_us_at), "400-555-0100");
                    break;
                case ERROR_NO_CONNECTION:
                    showNoInternetConnectionDialog(DIALOG_NO_INTERNET_ID);
                    break;
                case ERROR_USER_BLOCKED:
                    showCallErrorDialog(DIALOG_USER_BLOCKED_ID, R.drawable.ic_login_error, getString(R.string.error_startup_user_blocked),
                            getString(R.string.reg_id_call_us_at), "400-555-0100");
                    break;
                case ERROR_MINOR_VERSION:
                    Log.d("MINOR UPDATE");
                    // This dialog has two buttons, remind and update; onDialogBtnClick treats
                    // button value 2 as the update choice and any other value as skipping this
                    // version.
                    showGeneralDialog(DIALOG_MINOR_VERSION_ID, R.drawable.ic_rocket, getString(R.string.error_startup_major_version), null,
                            getString(R.string.error_startup_minor_remind_btn), getString(R.string.error_startup_minor_update_btn), false);
                    break;
                case ERROR_MAJOR_VERSION:
                    Log.d("MAJOR UPDATE");
                    // A single update button, so the only way past this dialog is to start the
                    // download.
                    showGeneralDialog(DIALOG_MAJOR_VERSION_ID, R.drawable.ic_rocket, getString(R.string.error_startup_major_version), null,
                            getString(R.string.error_startup_major_update_btn), null, false);
                    break;
                case ERROR_GENERIC:
                    // DIALOG_GENERIC_ID maps to finishApp, so this dialog's button ends the app.
                    showErrorDialog(DIALOG_GENERIC_ID, R.drawable.ic_login_error,
                            getString(R.string.error_startup_generic), getString(R.string.reg_id_call_us_at), getString(R.string.general_message_dialog_ok));
                    break;
            }
        } else {
            // cache status to be displayed when fragment is on
            mStartStatus = status;
        }
    }

    @Override
    public void onDialogBtnClick(Integer dialogId, int whichButton) {
        // dialogId is an Integer unboxed by the switch, so a null id throws NullPointerException;
        // ids with no case do nothing.
        switch (dialogId) {
            case DIALOG_DEVICE_BLOCKED_ID:
                CappUtils.callDefaultClientService(getContext());
                // falls through: the app is closed as well

            case DIALOG_NO_INTERNET_ID:
                CappUtils.finishApp(getActivity());
                break;
            case DIALOG_USER_BLOCKED_ID:
                CappUtils.callDefaultClientService(getContext());
                // Unlike the device-blocked case, the app is not finished here; what follows is
                // left to the presenter.
                getPresenter().acceptUserBlocked();
                break;
            case DIALOG_MINOR_VERSION_ID:
                if (whichButton == 2) {
                    getPresenter().startAppUpdateDownload(getContext());
                    // The download dialog gets its own id, so pressing its button then finishes
                    // the app.
                    showOkDialog(DIALOG_DOWNLOAD_ID, R.drawable.ic_rocket, getString(R.string.download_started), false);
                } else {
                    getPresenter().skipMinorVersionUpdate();
                }
                break;
            case DIALOG_MAJOR_VERSION_ID:
                getPresenter().startAppUpdateDownload(getContext());
                showOkDialog(DIALOG_DOWNLOAD_ID, R.drawable.ic_rocket, getString(R.string.download_started), false);
                break;
            case DIALOG_GENERIC_ID:
                CappUtils.finishApp(getActivity());
                break;
            case DIALOG_DOWNLOAD_ID:
                CappUtils.finishApp(getActivity());
                break;
            case DIALOG_PERMISSION_ID:
                // Opens the app's system settings page through BasePermissionsRequiredFragment so
                // a denied permission can be granted by hand.
                showSystemPermissions();
                break;

        }
    }

    @Override
    public void showProgress(String tag) {
        // N/A
    }

    @Override
    public void hideProgress(String tag) {
        // N/A
    }

    @Override
    public void showError(String tag, AppException ex) {
        // The tag and exception are ignored; the generic dialog is shown directly, without the
        // isResumed check that showStartError makes.
        showGenericError();
    }

    private void showGenericError() {
        // Shares DIALOG_GENERIC_ID with the ERROR_GENERIC start status, so its button also
        // finishes the app.
        showErrorDialog(DIALOG_GENERIC_ID, R.drawable.ic_login_error, getString(R.string.error_startup_generic),
                getString(R.string.reg_id_call_us_at), "400-555-0100");
    }

    @Override
    public void closeApp() {
        // Uses the same exit path as several dialog buttons, CappUtils.finishApp with the host
        // activity.
        CappUtils.finishApp(getActivity());

    }
}
