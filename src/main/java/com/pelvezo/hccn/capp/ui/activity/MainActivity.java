/*
 * Runs the app's startup flow. It asks the injected presenter and login manager for the login
 * status, and the presenter calls back through the show* methods. Those methods either navigate
 * straight away or, when the activity is not resumed, set a pending flag. onPostResume replays one
 * pending flag per resume; if none is set, it may request the status again. The presenter is saved
 * and restored through PresenterManager, and a shared-preferences flag marks stops caused by a
 * configuration change so that rotation does not restart the status check. Back presses pop nested
 * fragment stacks first and are blocked while the login PIN screen is showing.
 */
package com.pelvezo.hccn.capp.ui.activity;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import cn.jpush.android.api.JPushInterface;

import com.pelvezo.hccn.capp.App;
import com.pelvezo.hccn.capp.R;
import com.pelvezo.hccn.capp.exception.InvalidUriException;
import com.pelvezo.hccn.capp.injection.component.MainComponent;
import com.pelvezo.hccn.capp.injection.module.ActivityModule;
import com.pelvezo.hccn.capp.model.SharedPrefDataManager;
import com.pelvezo.hccn.capp.model.login.LoginDataManager;
import com.pelvezo.hccn.capp.presenter.PresenterManager;
import com.pelvezo.hccn.capp.presenter.StartProcessPresenter;
import com.pelvezo.hccn.capp.ui.common.activity.BaseActivity;
import com.pelvezo.hccn.capp.ui.fragment.PinFragment;
import com.pelvezo.hccn.capp.ui.fragment.dialog.listener.OnDialogButtonClickListener;
import com.pelvezo.hccn.capp.ui.interfaces.IStartProcessView;
import com.pelvezo.hccn.capp.ui.navigation.Navigator;
import com.pelvezo.hccn.capp.util.CappUtils;
import com.pelvezo.hccn.capp.util.Log;
import com.baidu.android.pushservice.PushManager;
import com.baidu.android.pushservice.PushSettings;

import java.util.List;

import javax.inject.Inject;

public class MainActivity extends BaseActivity implements IStartProcessView, OnDialogButtonClickListener {

    /**
     * Ids passed to showError and handed back in onDialogBtnClick; both lead to the same exit
     * path.
     */
    public static final int DIALOG_GENERIC_ERROR_ID = 1;
    public static final int DIALOG_LOGIN_ERROR_ID = 2;

    @Inject
    Navigator mNavigator;
    @Inject
    LoginDataManager mLoginManager;
    @Inject
    SharedPrefDataManager mSharedPrefManager;
    @Inject
    StartProcessPresenter mPresenter;

    private PresenterManager mPresenterManager;

    /**
     * Pending-navigation flags: each is set by a show* callback that arrives while the activity is
     * not resumed, and cleared when onPostResume replays it.
     */
    private boolean mShowGenericError;
    private boolean mShowLoginError;
    private boolean mShowSplashScreen;
    private boolean mShowCardId;
    private boolean mShowPinCheck;
    private boolean mShowHomepage;

    /**
     * Set when onNewIntent handled a data URI, so the following onPostResume skips the status
     * request; reset at the end of onPostResume.
     */
    private boolean mIsOnNewIntent;
    /**
     * True between onResume and onPause; decides whether show* callbacks navigate now or defer to
     * onPostResume.
     */
    private boolean mIsResumed;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MainComponent mainComponent = App.getInstance().getComponent();
        // Injection assigns a fresh presenter first; the restore below then replaces it, so this
        // order must be kept.
        mainComponent.activityComponent(new ActivityModule(this)).inject(this);
        mPresenterManager = mainComponent.presenterManager();

        // On recreation the saved presenter, if one was stored, takes over from the injected one;
        // the navigator is initialised only on a first launch.
        if (savedInstanceState != null) {
            if (mPresenterManager.containsPresenter(savedInstanceState)) {
                mPresenter = (StartProcessPresenter)
                        mPresenterManager.restorePresenter(savedInstanceState);
            }
        } else {
            mNavigator.init(getSupportFragmentManager(), this);
        }
        startBaiduPushProvider();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Intents without data are ignored; a URI that fails to parse is logged, but the flag is
        // still set, so the status check is skipped either way.
        if (intent.getData() != null) {
            try {
                mNavigator.handleUri(intent.getData());
            } catch (InvalidUriException ex) {
                Log.e("Invalid URI not handled", ex);
            }
            mIsOnNewIntent = true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        JPushInterface.onResume(this);
        mIsResumed = true;
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();

        // The mismatch is only logged; the chain below still handles just the first true flag in
        // its order, and any others stay set for a later resume.
        if (existMoreActionsToRestore(mShowSplashScreen, mShowCardId, mShowPinCheck, mShowHomepage, mShowGenericError, mShowLoginError)) {
            Log.wtf("There should be only one action to restore, but there are more:" +
                    "mShowSplashScreen=" + mShowSplashScreen +
                    "mShowCardId=" + mShowCardId +
                    "mShowPinCheck=" + mShowPinCheck +
                    "mShowHomepage=" + mShowHomepage +
                    "mShowGenericError=" + mShowGenericError +
                    "mShowLoginError=" + mShowLoginError);
        }

        if (mShowSplashScreen) {
            mShowSplashScreen = false;
            mNavigator.showSplashScreen();
        } else if (mShowCardId) {
            mShowCardId = false;
            mNavigator.showCardId(false);
        } else if (mShowPinCheck) {
            mShowPinCheck = false;
            mNavigator.showPinCheckForLogin();
        } else if (mShowHomepage) {
            mShowHomepage = false;
            mNavigator.showHomepage();
        } else if (mShowGenericError) {
            mShowGenericError = false;
            showError(DIALOG_GENERIC_ERROR_ID, getString(R.string.error_startup_generic));
        } else if (mShowLoginError) {
            mShowLoginError = false;
            showError(DIALOG_LOGIN_ERROR_ID, getString(R.string.error_startup_user_blocked));
        } else {
            // Reached only when nothing is pending.
            FragmentManager fm = getSupportFragmentManager();
            List<Fragment> fragments = fm.getFragments();
            boolean stoppedByConfigChange = mSharedPrefManager.popStoppedByConfigChange();
            // Status is requested if the fragment list is null, or if the stop was not a
            // configuration change, no login is running and no URI was just handled. After a
            // rotation, popStoppedByConfigChange returns true and consumes the flag, so the
            // request is skipped once.
            if (fragments == null
                    || (!stoppedByConfigChange
                    && !mLoginManager.isInLoginProcess()
                    && !mIsOnNewIntent)) {
                // The view is attached before getStatus so the status callbacks reach this
                // activity.
                mPresenter.attachView(this);
                mLoginManager.getStatus();
            }
        }

        mIsOnNewIntent = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
        mIsResumed = false;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Lets onCreate hand the same presenter back after recreation via PresenterManager.
        if (mPresenter != null) {
            mPresenterManager.savePresenter(mPresenter, outState);
        }
    }

    @Override
    public void showSplashScreen() {
        // When paused, the call only records the request: e.g. a splash request during a pause
        // sets mShowSplashScreen, and the next onPostResume shows it.
        if (mIsResumed) {
            mNavigator.showSplashScreen();
        } else {
            mShowSplashScreen = true;
        }
    }

    @Override
    public void showCardId() {
        if (mIsResumed) {
            mNavigator.showCardId(false);
        } else {
            mShowCardId = true;
        }
    }

    @Override
    public void showPinCheck() {
        if (mIsResumed) {
            mNavigator.showPinCheckForLogin();
        } else {
            mShowPinCheck = true;
        }
    }

    @Override
    public void showHomepage() {
        if (mIsResumed) {
            mNavigator.showHomepage();
        } else {
            mShowHomepage = true;
        }
    }

    @Override
    public void showLoginError() {
        if (mIsResumed) {
            showError(DIALOG_LOGIN_ERROR_ID, getString(R.string.error_startup_user_blocked));
        } else {
            mShowLoginError = true;
        }
    }

    @Override
    public void showGeneralError() {
        if (mIsResumed) {
            showError(DIALOG_GENERIC_ERROR_ID, getString(R.string.error_startup_generic));
        } else {
            mShowGenericError = true;
        }
    }

    @Override
    public void onDialogBtnClick(Integer dialogId, int whichButton) {
        if (dialogId != null) {
            switch (dialogId) {
                case DIALOG_GENERIC_ERROR_ID:
                case DIALOG_LOGIN_ERROR_ID:
                    CappUtils.callDefaultClientService(this);
                    CappUtils.finishApp(this);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public Object onRetainCustomNonConfigurationInstance() {
        // Records that the coming stop is a configuration change, which onPostResume reads and
        // clears.
        mSharedPrefManager.saveStoppedByConfigurationChange();
        return super.onRetainCustomNonConfigurationInstance();
    }

    @Override
    public void onBackPressed() {
        // While the login PIN screen is present, back closes the activity instead of navigating
        // back.
        if (canPressBack()) {
            pressBackButton();
        } else {
            finish();
        }
    }

    /**
     * Pops nested entries first, then the activity's own back stack, bypassing the default back
     * handling and the PIN check in onBackPressed.
     */
    public void onPinBackPressed() {
        removeNestedFragments();
        getSupportFragmentManager().popBackStack();
    }

    private void pressBackButton() {
        removeNestedFragments();
        super.onBackPressed();
    }

    private void removeNestedFragments() {
        FragmentManager fm = getSupportFragmentManager();
        // Null and hidden fragments are skipped; at most one child entry is popped per call.
        for (Fragment fragment : fm.getFragments()) {
            if (fragment == null || !fragment.isVisible()) {
                continue;
            }
            FragmentManager childFragmentManager = fragment.getChildFragmentManager();
            // pops the back stack of the first visible fragment that has nested entries
            if (childFragmentManager != null
                    && childFragmentManager.getBackStackEntryCount() > 0) {
                childFragmentManager.popBackStack();
                break;
            }
        }
    }

    /**
     * checks if more than one boolean is true (because should be only one)
     */
    private boolean existMoreActionsToRestore(boolean... actions) {
        // Returns true on the second true value it meets: (false, true, false, true) gives true,
        // while zero or one true value gives false.
        boolean existsOne = false;
        for (boolean action : actions) {
            if (action) {
                if (!existsOne) {
                    existsOne = true;
                } else {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean canPressBack() {
        FragmentManager fm = getSupportFragmentManager();
        // Returns false as soon as any PinFragment is in PIN_CHECK_LOGIN mode, and true if there
        // is none.
        for (Fragment fragment : fm.getFragments()) {
            if (!(fragment instanceof PinFragment)) {
                continue;
            }
            PinFragment.PinScreenMode pinScreenMode = ((PinFragment) fragment).getScreenMode();
            // a pin screen shown for login does not allow going back
            if (pinScreenMode == PinFragment.PinScreenMode.PIN_CHECK_LOGIN) {
                return false;
            }

        }
        return true;
    }

    private void startBaiduPushProvider() {
        try {
            // The api_key is read from the application's manifest meta-data; if the package lookup
            // fails, the error is logged and the push service is not started.
            ApplicationInfo app = getPackageManager().
                    getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            String apiKey = app.metaData.getString("api_key");

            // Debug mode is switched off before the push service starts.
            PushSettings.enableDebugMode(this, false);
            PushManager.startWork(getApplicationContext(),
                    0,
                    apiKey);
        } catch (PackageManager.NameNotFoundException ne) {
            Log.e("Could not find api key", ne);
        }
    }
}
