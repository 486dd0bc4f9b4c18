/*
 * Singleton that turns navigation calls into fragment transactions on MainActivity's fragment
 * manager. The manager comes from init and is then kept current by a lifecycle follower, which
 * swaps it on each new MainActivity and clears it when that activity is destroyed, so most methods
 * do nothing while none is held. Screens pass through two helpers: showRoot empties the back stack
 * before replacing the container, and showOnBackStack replaces it and records an entry named by
 * the tag. Tab requests pop everything down to the tab holder and let it switch tabs, and
 * handleUri maps deep links onto these same methods.
 */
package com.pelvezo.hccn.capp.ui.navigation;

import android.app.Activity;
import android.app.Application;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.pelvezo.hccn.capp.R;
import com.pelvezo.hccn.capp.exception.InvalidUriException;
import com.pelvezo.hccn.capp.model.login.LoginDataManager;
import com.pelvezo.hccn.capp.model.login.Logout;
import com.pelvezo.hccn.capp.ui.activity.MainActivity;
import com.pelvezo.hccn.capp.ui.common.fragment.BaseFragment;
import com.pelvezo.hccn.capp.ui.fragment.CardIdFragment;
import com.pelvezo.hccn.capp.ui.fragment.ContractConfirmationFragment;
import com.pelvezo.hccn.capp.ui.fragment.ContractDetailFragment;
import com.pelvezo.hccn.capp.ui.fragment.GuideFragment;
import com.pelvezo.hccn.capp.ui.fragment.InboxDetailFragment;
import com.pelvezo.hccn.capp.ui.fragment.InboxListFragment;
import com.pelvezo.hccn.capp.ui.fragment.InstantLimitChangePasswordFragment;
import com.pelvezo.hccn.capp.ui.fragment.InstantLimitDetailFragment;
import com.pelvezo.hccn.capp.ui.fragment.InstantLimitIncreaseFragment;
import com.pelvezo.hccn.capp.ui.fragment.PaymentHistoryFragment;
import com.pelvezo.hccn.capp.ui.fragment.PinFragment;
import com.pelvezo.hccn.capp.ui.fragment.PinSettingFragment;
import com.pelvezo.hccn.capp.ui.fragment.RegistrationSmsFragment;
import com.pelvezo.hccn.capp.ui.fragment.RegistrationTermsFragment;
import com.pelvezo.hccn.capp.ui.fragment.SplashScreenFragment;
import com.pelvezo.hccn.capp.ui.fragment.TabHolderFragment;
import com.pelvezo.hccn.capp.ui.navigation.config.NavigationConfig;
import com.pelvezo.hccn.capp.ui.navigation.config.TabItemConfig;
import com.pelvezo.hccn.capp.util.Log;

import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Shows the screens of {@link MainActivity} in {@code R.id.fragment_container}.
 * Root screens (splash, guide, card id, PIN creation, PIN check for login, homepage) clear the back
 * stack; the other screens go on the back stack. It also follows logout events: a logout shows the
 * card id screen, a logout caused by a login on another device shows it with the login date.
 */
@Singleton
public class Navigator {

    /**
     * Deep links look like {@code capp://<TAG>[/<param>]}, TAG being a tab or screen tag of
     * {@link NavigationConfig}, e.g. {@code capp://SETTINGS}, {@code capp://INBOX_DETAIL/12},
     * {@code capp://CONTRACT_CONFIRMATION/<contractNo>}.
     */
    public static final String URI_SCHEME = "capp";

    /**
     * One container id serves both the activity's manager and the child managers passed to
     * showPinCheckForContract.
     */
    private static final int CONTAINER_ID = R.id.fragment_container;

    /**
     * Null before init and after its MainActivity is destroyed; findTabHolder, popToTabHolder and
     * isPinCheckForLoginShown rely on their callers having checked it.
     */
    private FragmentManager mFragmentManager;

    /**
     * Keeps the lifecycle callbacks to a single registration, since init runs on each fresh start
     * of MainActivity.
     */
    private boolean mFollowsActivity;

    @Inject
    public Navigator(LoginDataManager loginManager) {
        // If no fragment manager is held when a logout arrives, showRoot drops the card id
        // request.
        loginManager.subscribeToLogout(notification -> {
            Logout logout = notification.getValue();
            // A failed logout call has wiped the local data as well.
            if (logout != null && logout.isLoggedOnAnotherDevice()) {
                // The login date goes to the private Date overload, so the card id fragment
                // receives the date of the other device's login.
                showCardId(logout.getLoginDate());
            } else {
                // Any other logout, including a null value, shows the plain card id screen with
                // terms not refused.
                showCardId();
            }
        });
    }

    /**
     * MainActivity calls this on a fresh start only, so the fragment manager of a re-created
     * MainActivity is taken from the activity lifecycle callbacks.
     */
    public void init(FragmentManager fragmentManager, MainActivity activity) {
        // Replaced on every call, even when the follower is already registered.
        mFragmentManager = fragmentManager;
        if (!mFollowsActivity) {
            mFollowsActivity = true;
            // Registered on the Application, so the follower outlives this activity and sees every
            // later MainActivity.
            activity.getApplication().registerActivityLifecycleCallbacks(new ActivityFollower());
        }
    }

    public void handleUri(Uri uri) throws InvalidUriException {
        // Links are followed only on the logged-in screens.
        if (mFragmentManager == null || !URI_SCHEME.equals(uri.getScheme()) || uri.getHost() == null
                || findTabHolder() == null || isPinCheckForLoginShown()) {
            throw new InvalidUriException();
        }
        // Locale.US keeps the upper-casing independent of the device language, so tags containing
        // an i still match.
        String target = uri.getHost().toUpperCase(Locale.US);
        List<String> segments = uri.getPathSegments();
        // Only the first path segment is read; any further segments are ignored.
        String param = segments.isEmpty() ? null : segments.get(0);

        // Tab tags are checked before the screen switch, so a tab wins when a tag appears in both.
        for (TabItemConfig tab : NavigationConfig.CONFIG_TABS) {
            if (tab.getFragmentTag().equals(target)) {
                showTab(tab);
                return;
            }
        }
        try {
            switch (target) {
                case NavigationConfig.TAG_INBOX_LIST:
                    showInbox();
                    return;
                case NavigationConfig.TAG_INBOX_DETAIL:
                    // A missing param reaches Long.parseLong as null, which also throws
                    // NumberFormatException, so absent and non-numeric ids both end in the final
                    // throw.
                    showInboxDetail(Long.parseLong(param));
                    return;
                case NavigationConfig.TAG_CONTRACT_DETAIL:
                    showContractDetail(Long.parseLong(param));
                    return;
                case NavigationConfig.TAG_PAYMENT_HISTORY:
                    showPaymentHistory(Long.parseLong(param));
                    return;
                case NavigationConfig.TAG_CONTRACT_CONFIRMATION:
                    // The contract number is used as text without parsing, so only its absence is
                    // rejected.
                    if (param != null) {
                        showContractConfirmation(param);
                        return;
                    }
                    break;
                default:
                    break;
            }
        } catch (NumberFormatException ex) {
            // After logging, control falls through to the throw below.
            Log.e("Invalid id in " + uri, ex);
        }
        // Reached for an unknown target, a missing contract number or an unparsable id.
        throw new InvalidUriException();
    }

    /* Start and registration --------------------------------------------------------------------*/

    public void showSplashScreen() {
        // Root screen: whatever was on the back stack is discarded.
        showRoot(SplashScreenFragment.newInstance(), NavigationConfig.TAG_SPLASH_SCREEN);
    }

    public void showGuide() {
        showRoot(GuideFragment.newInstance(), NavigationConfig.TAG_GUIDE);
    }

    public void showCardId() {
        // Plain card id screen, with the terms-refused flag false.
        showCardId(false);
    }

    public void showCardId(boolean termsAndConditionsRefused) {
        showRoot(CardIdFragment.newInstance(termsAndConditionsRefused), NavigationConfig.TAG_CARD_ID);
    }

    /**
     * Private, so only the logout subscription reaches it; it passes the login date to the card id
     * fragment.
     */
    private void showCardId(Date loggedOnAnotherDeviceDate) {
        showRoot(CardIdFragment.newInstance(loggedOnAnotherDeviceDate), NavigationConfig.TAG_CARD_ID);
    }

    public void showRegistrationSms(String cardId, String phoneNumber) {
        // On the back stack, so Back returns to whatever screen was shown before.
        showOnBackStack(RegistrationSmsFragment.newInstance(cardId, phoneNumber),
                NavigationConfig.TAG_REGISTRATION_SMS);
    }

    public void showRegistrationTerms(String cardId, String phoneNumber, String sms) {
        showOnBackStack(RegistrationTermsFragment.newInstance(cardId, phoneNumber, sms),
                NavigationConfig.TAG_REGISTRATION_TERMS);
    }

    /* PIN ---------------------------------------------------------------------------------------*/

    public void showPinCreation(String cardId) {
        // PIN creation is a root screen; the confirmation after it goes on the back stack, so Back
        // from confirmation returns to creation.
        showRoot(PinFragment.newInstance(cardId), NavigationConfig.TAG_PIN_CREATION);
    }

    public void showPinConfirmation(String cardId, String pin) {
        showOnBackStack(PinFragment.newInstance(cardId, pin), NavigationConfig.TAG_PIN_CONFIRMATION);
    }

    /**
     * Over the homepage the PIN check is added on the back stack, so a successful login pops back
     * to it (see PinFragment.isHomePageOnBackStack); otherwise it becomes the root screen.
     */
    public void showPinCheckForLogin() {
        // Returns when the login PIN check is already added, so repeated calls do not stack
        // copies. The contract PIN check shares the tag but lives in a child manager, which
        // findFragmentByTag on this manager does not search.
        if (mFragmentManager == null || isPinCheckForLoginShown()) {
            return;
        }
        PinFragment fragment = PinFragment.newInstance(PinFragment.PinScreenMode.PIN_CHECK_LOGIN);
        if (findTabHolder() != null) {
            // Add rather than replace keeps the tab holder in place under the PIN screen.
            mFragmentManager.beginTransaction()
                    .add(CONTAINER_ID, fragment, NavigationConfig.TAG_PIN_CHECK)
                    .addToBackStack(NavigationConfig.TAG_PIN_CHECK)
                    .commit();
        } else {
            // Without a tab holder, the check becomes the root and clears the back stack.
            showRoot(fragment, NavigationConfig.TAG_PIN_CHECK);
        }
    }

    /**
     * The PIN screen goes on the back stack of the given child fragment manager, whose fragment
     * layout must contain {@code R.id.fragment_container}.
     */
    public void showPinCheckForContract(FragmentManager childFragmentManager) {
        // No null check here, because the caller supplies the manager; add keeps the hosting
        // fragment's content under the PIN screen.
        childFragmentManager.beginTransaction()
                .add(CONTAINER_ID, PinFragment.newInstance(PinFragment.PinScreenMode.PIN_CHECK_CONTRACT),
                        NavigationConfig.TAG_PIN_CHECK)
                .addToBackStack(NavigationConfig.TAG_PIN_CHECK)
                .commit();
    }

    public void showPinChangeEntry() {
        // The PIN change steps (entry, creation and confirmation) each push a back-stack entry, so
        // Back walks through them in reverse.
        showOnBackStack(PinFragment.newInstance(PinFragment.PinScreenMode.PIN_CHANGE_ENTRY),
                NavigationConfig.TAG_PIN_CHANGE_ENTRY);
    }

    public void showPinChangeCreation() {
        showOnBackStack(PinFragment.newInstance(PinFragment.PinScreenMode.PIN_CHANGE_CREATION),
                NavigationConfig.TAG_PIN_CHANGE_CREATION);
    }

    public void showPinChangeConfirmation(String pin) {
        // The PIN from the creation step is passed into the confirmation fragment.
        showOnBackStack(PinFragment.newInstance(PinFragment.PinScreenMode.PIN_CHANGE_CONFIRMATION, pin),
                NavigationConfig.TAG_PIN_CHANGE_CONFIRMATION);
    }

    public void showPinSetting() {
        showOnBackStack(PinSettingFragment.newInstance(), NavigationConfig.TAG_PIN_SETTING);
    }

    /* Homepage and tabs -------------------------------------------------------------------------*/

    /**
     * Runs the transactions at once, so it must not be called while the fragment manager is
     * executing transactions (e.g. from a fragment's onResume).
     */
    public void showHomepage() {
        if (mFragmentManager == null) {
            return;
        }
        // Pops the whole back stack at once, so a tab holder found afterwards is the root screen.
        TabHolderFragment tabHolder = popToTabHolder();
        if (tabHolder == null) {
            tabHolder = TabHolderFragment.newInstance();
            // commitNow attaches the new tab holder before showTab is called on it below; the
            // replace also drops whatever root screen was there.
            mFragmentManager.beginTransaction()
                    .replace(CONTAINER_ID, tabHolder, NavigationConfig.TAG_TAB_HOLDER)
                    .commitNow();
        }
        tabHolder.showTab(NavigationConfig.TAB_HOME_PAGE);
    }

    public void showSettings() {
        showTab(NavigationConfig.TAB_SETTINGS);
    }

    public void showTab(TabItemConfig tab) {
        if (mFragmentManager == null) {
            return;
        }
        // The back stack is popped even when no tab holder is found; the request then only logs a
        // warning.
        TabHolderFragment tabHolder = popToTabHolder();
        if (tabHolder != null) {
            tabHolder.showTab(tab);
        } else {
            Log.w("No tab holder to show tab " + tab.getFragmentTag());
        }
    }

    /* Inbox and contracts -----------------------------------------------------------------------*/

    public void showInbox() {
        showOnBackStack(InboxListFragment.newInstance(), NavigationConfig.TAG_INBOX_LIST);
    }

    public void showInboxDetail(long messageId) {
        showOnBackStack(InboxDetailFragment.newInstance(messageId), NavigationConfig.TAG_INBOX_DETAIL);
    }

    public void showContractDetail(long contractId) {
        showOnBackStack(ContractDetailFragment.newInstance(contractId), NavigationConfig.TAG_CONTRACT_DETAIL);
    }

    /**
     * Added over the current screen: the confirmation only hosts dialogs, and it pops itself when
     * done or cancelled.
     */
    public void showContractConfirmation(String contractNo) {
        if (mFragmentManager == null) {
            return;
        }
        // Added over the current screen rather than replacing it, so that screen stays in place
        // below.
        mFragmentManager.beginTransaction()
                .add(CONTAINER_ID, ContractConfirmationFragment.newInstance(contractNo),
                        NavigationConfig.TAG_CONTRACT_CONFIRMATION)
                .addToBackStack(NavigationConfig.TAG_CONTRACT_CONFIRMATION)
                .commit();
    }

    public void showInstantLimitDetail(long contractId, String contractNo) {
        showOnBackStack(InstantLimitDetailFragment.newInstance(contractId, contractNo),
                NavigationConfig.TAG_INSTANT_LIMIT_DETAIL);
    }

    public void showInstantLimitIncrease(String contractNo, int maxLimit) {
        showOnBackStack(InstantLimitIncreaseFragment.newInstance(contractNo, maxLimit),
                NavigationConfig.TAG_INSTANT_LIMIT_INCREASE);
    }

    public void showInstantLimitChangePassword(String contractNo) {
        // The tag comes from the fragment itself rather than from a NavigationConfig constant.
        BaseFragment fragment = InstantLimitChangePasswordFragment.newInstance(contractNo);
        showOnBackStack(fragment, fragment.getFragmentTag());
    }

    public void showPaymentHistory(long contractId) {
        showOnBackStack(PaymentHistoryFragment.newInstance(contractId), NavigationConfig.TAG_PAYMENT_HISTORY);
    }

    /* Helpers -----------------------------------------------------------------------------------*/

    private void showRoot(Fragment fragment, String tag) {
        if (mFragmentManager == null) {
            return;
        }
        // Both are queued, so this is safe from lifecycle callbacks; the pop runs first.
        mFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        // No back-stack entry is recorded, so the root screen cannot be popped away.
        mFragmentManager.beginTransaction()
                .replace(CONTAINER_ID, fragment, tag)
                .commit();
    }

    private void showOnBackStack(Fragment fragment, String tag) {
        if (mFragmentManager == null) {
            return;
        }
        // The tag names both the fragment and its back-stack entry.
        mFragmentManager.beginTransaction()
                .replace(CONTAINER_ID, fragment, tag)
                .addToBackStack(tag)
                .commit();
    }

    private TabHolderFragment popToTabHolder() {
        // Immediate pop, so the lookup below sees the state after popping; passing null with
        // INCLUSIVE removes every entry.
        mFragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        return findTabHolder();
    }

    private TabHolderFragment findTabHolder() {
        Fragment fragment = mFragmentManager.findFragmentByTag(NavigationConfig.TAG_TAB_HOLDER);
        // instanceof also turns a missing fragment into null.
        return fragment instanceof TabHolderFragment ? (TabHolderFragment) fragment : null;
    }

    private boolean isPinCheckForLoginShown() {
        Fragment fragment = mFragmentManager.findFragmentByTag(NavigationConfig.TAG_PIN_CHECK);
        // isAdded filters out a fragment the manager can still find by tag but that is no longer
        // added.
        return fragment != null && fragment.isAdded();
    }

    /**
     * Takes the fragment manager of every new MainActivity.
     */
    private class ActivityFollower implements Application.ActivityLifecycleCallbacks {

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            // Runs for each created MainActivity, including a re-created one.
            if (activity instanceof MainActivity) {
                mFragmentManager = ((MainActivity) activity).getSupportFragmentManager();
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // Clears the manager only when the destroyed activity owns it, so an older
            // MainActivity destroyed after a newer one was created cannot clear the newer manager.
            if (activity instanceof MainActivity
                    && mFragmentManager == ((MainActivity) activity).getSupportFragmentManager()) {
                mFragmentManager = null;
            }
        }
    }
}
