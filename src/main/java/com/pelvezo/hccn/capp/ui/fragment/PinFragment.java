/*
 * Runs a six-digit PIN keypad screen for several flows: creating and confirming a PIN, changing
 * it, and checking it at login or contract confirmation. The PinScreenMode read from the arguments
 * sets the title and hint texts. It also decides which presenter call runs once the child
 * CodeBoxFragment reports all digits entered. The presenters answer through the IPinView and
 * ILoginView callbacks. A callback that arrives while the fragment is not resumed sets a pending
 * flag. That flag is saved with the instance state and acted on in onResume. A wrong PIN with no
 * attempts left hides the input and runs a countdown until the block ends.
 */
package com.pelvezo.hccn.capp.ui.fragment;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelvezo.hccn.capp.App;
import com.pelvezo.hccn.capp.R;
import com.pelvezo.hccn.capp.api.dto.tracking.Tracker;
import com.pelvezo.hccn.capp.exception.AppException;
import com.pelvezo.hccn.capp.presenter.LoginPresenter;
import com.pelvezo.hccn.capp.presenter.PinPresenter;
import com.pelvezo.hccn.capp.presenter.PresenterManager;
import com.pelvezo.hccn.capp.ui.activity.MainActivity;
import com.pelvezo.hccn.capp.ui.common.fragment.BaseFragment;
import com.pelvezo.hccn.capp.ui.fragment.dialog.listener.OnDialogButtonClickListener;
import com.pelvezo.hccn.capp.ui.fragment.listener.CodeBoxChangeListener;
import com.pelvezo.hccn.capp.ui.interfaces.ILoginView;
import com.pelvezo.hccn.capp.ui.interfaces.IPinView;
import com.pelvezo.hccn.capp.ui.navigation.Navigator;
import com.pelvezo.hccn.capp.ui.view.codebox.CodeBoxFragment;
import com.pelvezo.hccn.capp.util.CappUtils;
import com.pelvezo.hccn.capp.util.DisplayUtils;

import java.lang.ref.WeakReference;
import java.util.List;

import javax.inject.Inject;

/**
 * Acts as the view for both PinPresenter and LoginPresenter. It is the listener for its code box
 * and for the dialogs it opens, which report back by dialog id. It also watches the host's back
 * stack so it can hide the soft keyboard.
 */
public class PinFragment extends BaseFragment
        implements IPinView, ILoginView, CodeBoxChangeListener, FragmentManager.OnBackStackChangedListener,
        OnDialogButtonClickListener {

    /* Constants ---------------------------------------------------------------------------------*/

    private static final String ARG_SCREEN = "SCREEN";

    /**
     * Argument keys read in onCreate. CLIENT_ID carries the card id passed to the presenters.
     * TEXT_TO_CHECK carries the PIN typed on the previous screen, which the confirmation modes
     * compare against.
     */
    private static final String ARG_CLIENT_ID = "CLIENT_ID";
    private static final String ARG_TEXT_TO_CHECK = "TEXT_TO_CHECK";

    /**
     * Keys under which PresenterManager stores the presenters in the saved state, so a recreated
     * fragment can take them back in restorePresenters.
     */
    private static final String KEY_PIN_PRESENTER = "pin_presenter";
    private static final String KEY_LOGIN_PRESENTER = "login_presenter";
    /**
     * Keys for the pending-dialog flags and the blocked flag, written in onSaveInstanceState and
     * read back in onCreate.
     */
    private static final String KEY_USER_BLOCKED = "USER_BLOCKED";
    private static final String KEY_SHOW_PIN_CREATED = "SHOW_PIN_CREATED";
    private static final String KEY_SHOW_UNREGISTERED_DIALOG = "SHOW_UNREGISTERED_DIALOG";
    private static final String KEY_GO_AFTER_LOGIN = "GO_AFTER_LOGIN";
    private static final String KEY_SHOW_LOGIN_ERROR = "SHOW_LOGIN_ERROR";
    private static final String KEY_SHOW_ERROR = "SHOW_ERROR";
    private static final String KEY_SHOW_PIN_INVALID = "SHOW_PIN_INVALID";
    private static final String KEY_SHOW_PIN_UPDATED = "SHOW_PIN_UPDATED";

    /**
     * Keys for the arguments of a deferred showPinInvalid call, which are also the remaining ban
     * time of a running block.
     */
    private static final String KEY_REMAINING_ATTEMPTS = "REMAINING_ATTEMPTS";
    private static final String KEY_BANNED_FOR_MILLIS = "BANNED_FOR_MILLIS";

    /**
     * Number of digits the code box accepts. onCodeBoxFilled fires once all six are entered.
     */
    private static final int INPUT_CHAR_COUNT = 6;

    /**
     * Dialog ids passed to the dialog helpers and handed back in onDialogBtnClick, where each id
     * picks the follow-up action.
     */
    private static final int DIALOG_PIN_SETUP = 1;
    private static final int DIALOG_TURNED_OFF_PIN = 2;
    private static final int DIALOG_ERROR_PIN_INCONSISTENT = 3;
    private static final int DIALOG_ERROR_PIN_INVALID = 4;
    private static final int DIALOG_CHANGE_PIN_SETUP = 6;
    private static final int DIALOG_LOGIN_ERROR = 7;
    private static final int DIALOG_GENERIC_ERROR_ID = 8;
    private static final int DIALOG_NO_INTERNET_ID = 9;
    private static final int DIALOG_FORGET_PASSWORD = 10;
    private static final int DIALOG_UNREGISTERED = 11;

    /* Injection ---------------------------------------------------------------------------------*/

    @Inject
    PinPresenter mPinPresenter;

    /**
     * Like mPinPresenter, this may be replaced in restorePresenters by the instance saved through
     * PresenterManager. Either presenter is null-checked before attach, detach and save.
     */
    @Inject
    LoginPresenter mLoginPresenter;

    @Inject
    Navigator mNavigator;

    @Inject
    Tracker mTracker;

    /* Views -------------------------------------------------------------------------------------*/

    @BindView(R.id.toolbar_pin_creation)
    Toolbar vToolbar;

    /**
     * Holds the code box, added in addCodeBoxFragment. It is hidden while the user is blocked and
     * is also the view used to hide the soft keyboard.
     */
    @BindView(R.id.layout_pin)
    LinearLayout vLayoutPin;

    /**
     * mContent and mProgress are swapped by showProgress and hideProgress, so only one of them is
     * visible at a time.
     */
    @BindView(R.id.content)
    View mContent;

    @BindView(R.id.progress)
    View mProgress;

    @BindView(R.id.btn_back)
    ImageView vBackBtn;

    @BindView(R.id.view_separator)
    View vSeparator;

    @BindView(R.id.txt_title)
    TextView vTxtTitle;

    @BindView(R.id.txt_forgot_pin)
    TextView vTxtForgotPin;

    @BindView(R.id.txt_safety)
    TextView vSafetyInfo;

    @BindView(R.id.txt_screen_info)
    TextView vScreenInfo;

    /**
     * The ten digit buttons are made square in updatePinButtonsSize after the first layout pass.
     */
    @BindView(R.id.btn_key_7)
    Button btnKey7;

    @BindView(R.id.btn_key_8)
    Button btnKey8;

    @BindView(R.id.btn_key_9)
    Button btnKey9;

    @BindView(R.id.btn_key_4)
    Button btnKey4;

    @BindView(R.id.btn_key_5)
    Button btnKey5;

    @BindView(R.id.btn_key_6)
    Button btnKey6;

    @BindView(R.id.btn_key_1)
    Button btnKey1;

    @BindView(R.id.btn_key_2)
    Button btnKey2;

    @BindView(R.id.btn_key_3)
    Button btnKey3;

    @BindView(R.id.btn_key_0)
    Button btnKey0;

    /**
     * Row whose measured height sets the side length of every digit button.
     */
    @BindView(R.id.layout_for_button)
    LinearLayout layoutForButton;

    /* Member variables --------------------------------------------------------------------------*/

    private PinScreenMode mScreenMode;

    /**
     * The code box that collects the digits. After recreation this is switched to the instance the
     * child fragment manager restored.
     */
    private CodeBoxFragment mCodeBoxFragment;

    /**
     * Each flag is set when its callback arrives while the fragment is not resumed. onResume acts
     * on at most one flag per resume, in a fixed order.
     */
    private boolean mShowPinCreated;
    private boolean mShowUnregisteredDialog;
    private boolean mIsAfterLogin;
    private boolean mShowLoginError;
    private boolean mShowError;
    private boolean mShowPinInvalid;
    private boolean mShowPinUpdated;

    /**
     * Saved arguments for a deferred showPinInvalid. Each timer tick also updates
     * mBannedForMillis, so a recreated fragment restarts the block with the time that was left.
     */
    private int mRemainingAttempts;
    private Long mBannedForMillis;

    /**
     * First PIN entry, checked against the second entry in the confirmation modes.
     */
    private String mPreviousCode;

    private String mCardId;

    /**
     * Held weakly so this fragment does not keep its parent fragment or activity alive.
     */
    private WeakReference<OnPinCheckListener> onPinCheckListener;

    /**
     * Comes from the application component and handles saving and restoring the presenters across
     * instance-state saves.
     */
    PresenterManager mPresenterManager;

    /**
     * While true, keypad clicks are ignored and the input row stays hidden.
     */
    private boolean mUserBlocked;
    private CountDownTimer mUserBlockedTimer;

    /* BaseFragment  -----------------------------------------------------------------------------*/

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_pin;
    }

    @Override
    protected void inject() {
        // Fills the @Inject fields from the fragment component.
        getFragmentComponent().inject(this);
    }

    /* Lifecycle ---------------------------------------------------------------------------------*/

    public static PinFragment newInstance(PinScreenMode screenMode) {
        return newInstance(screenMode, null, null);
    }

    /**
     * The second string is stored as TEXT_TO_CHECK, not as the card id, so the card id stays null.
     */
    public static PinFragment newInstance(PinScreenMode screenMode, String newPin) {
        return newInstance(screenMode, null, newPin);
    }

    /**
     * Starts PIN creation for the given card id, with no earlier PIN to compare.
     */
    public static PinFragment newInstance(String cardId) {
        return newInstance(PinScreenMode.PIN_CREATION, cardId, null);
    }

    /**
     * Opens confirmation for the card id, with textToCheck as the first PIN the second entry must
     * match.
     */
    public static PinFragment newInstance(String cardId, String textToCheck) {
        return newInstance(PinScreenMode.PIN_CONFIRMATION, cardId, textToCheck);
    }

    /**
     * Every other factory ends here. The mode is stored as a Serializable and cast back in
     * onCreate.
     */
    public static PinFragment newInstance(PinScreenMode screenMode, String cardId, String textToCheck) {
        PinFragment fragment = new PinFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_SCREEN, screenMode);
        args.putString(ARG_CLIENT_ID, cardId);
        args.putString(ARG_TEXT_TO_CHECK, textToCheck);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs before the arguments and flags are read. It only swaps in saved presenters; views
        // are not touched until onViewCreated.
        restorePresenters(savedInstanceState);

        Bundle arguments = getArguments();
        if (arguments != null) {
            mScreenMode = (PinScreenMode) arguments.getSerializable(ARG_SCREEN);
            mPreviousCode = arguments.getString(ARG_TEXT_TO_CHECK);
            mCardId = arguments.getString(ARG_CLIENT_ID);
        }

        if (savedInstanceState != null) {
            // Guarded by containsKey, so a state saved without this key leaves mUserBlocked at
            // false.
            if (savedInstanceState.containsKey(KEY_USER_BLOCKED)) {
                mUserBlocked = savedInstanceState.getBoolean(KEY_USER_BLOCKED, false);
            }
            mShowPinCreated = savedInstanceState.getBoolean(KEY_SHOW_PIN_CREATED);
            mShowUnregisteredDialog = savedInstanceState.getBoolean(KEY_SHOW_UNREGISTERED_DIALOG);
            mIsAfterLogin = savedInstanceState.getBoolean(KEY_GO_AFTER_LOGIN);
            mShowLoginError = savedInstanceState.getBoolean(KEY_SHOW_LOGIN_ERROR);
            mShowError = savedInstanceState.getBoolean(KEY_SHOW_ERROR);
            mShowPinInvalid = savedInstanceState.getBoolean(KEY_SHOW_PIN_INVALID);
            mRemainingAttempts = savedInstanceState.getInt(KEY_REMAINING_ATTEMPTS);
            // Bundle.getLong returns 0 when the key is missing, which happens when the ban was
            // null at save time. A null ban therefore comes back as 0.
            mBannedForMillis = savedInstanceState.getLong(KEY_BANNED_FOR_MILLIS);
            mShowPinUpdated = savedInstanceState.getBoolean(KEY_SHOW_PIN_UPDATED);
        }

        setHasOptionsMenu(true);
        // Removed again in onDestroy, so the host's fragment manager does not keep calling a
        // destroyed fragment.
        getFragmentManager().addOnBackStackChangedListener(this);

        // A parent fragment takes precedence over the activity. If neither implements
        // OnPinCheckListener, the field stays null and a successful contract check notifies no
        // one.
        if (getParentFragment() instanceof OnPinCheckListener) {
            onPinCheckListener = new WeakReference<>((OnPinCheckListener) getParentFragment());
        } else if (getActivity() instanceof OnPinCheckListener) {
            onPinCheckListener = new WeakReference<>((OnPinCheckListener) getActivity());
        }
    }

    private void restorePresenters(Bundle savedInstanceState) {
        // Always fetched, because onSaveInstanceState needs it even when no presenter was
        // restored.
        mPresenterManager = App.getApplication(getContext()).getComponent().presenterManager();

        // Restores only when the manager finds saved presenters. Otherwise the injected instances
        // stay in place.
        if (savedInstanceState != null && mPresenterManager.containsPresenter(savedInstanceState)) {
            mPinPresenter = (PinPresenter) mPresenterManager.restorePresenter(savedInstanceState, KEY_PIN_PRESENTER);
            mLoginPresenter = (LoginPresenter) mPresenterManager.restorePresenter(savedInstanceState, KEY_LOGIN_PRESENTER);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Attaching here, after the views are bound, lets presenter callbacks reach the view
        // fields.
        if (mPinPresenter != null) {
            mPinPresenter.attachView(this);
        }

        if (mLoginPresenter != null) {
            mLoginPresenter.attachView(this);
        }
        addToolbar();
        initViewState(mScreenMode);
        // Must run after initViewState, which resets the hint to gray. The block then turns it red
        // again and restarts the countdown from the saved remaining time.
        if (mUserBlocked) {
            setUserBlocked(true, mBannedForMillis);
        }
        // The code box is added or found again, then the keypad is sized once the row has been
        // laid out.
        addCodeBoxFragment(INPUT_CHAR_COUNT);
        layoutKeyboard();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the first set flag in this order is acted on. Later flags stay set and wait for the
        // next resume. Here mShowPinCreated is cleared, while the other handlers clear their own
        // flag. The error replay passes nulls, which showError does not read.
        if (mShowPinCreated) {
            showPinSetup();
            mShowPinCreated = false;
        } else if (mShowUnregisteredDialog) {
            unregister();
        } else if (mIsAfterLogin) {
            goAfterLogin();
        } else if (mShowLoginError) {
            showLoginError();
        } else if (mShowPinInvalid) {
            showPinInvalid(mRemainingAttempts, mBannedForMillis);
        } else if (mShowPinUpdated) {
            showPinUpdated();
        } else if (mShowError) {
            showError(null, null);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        
        // Presenters are saved by PresenterManager alongside the flags, so restorePresenters can
        // find them under the same keys.
        if (mPinPresenter != null) {
            mPresenterManager.savePresenter(mPinPresenter, outState, KEY_PIN_PRESENTER);
        }
        if (mLoginPresenter != null) {
            mPresenterManager.savePresenter(mLoginPresenter, outState, KEY_LOGIN_PRESENTER);
        }
        outState.putBoolean(KEY_USER_BLOCKED, mUserBlocked);
        outState.putBoolean(KEY_SHOW_PIN_CREATED, mShowPinCreated);
        outState.putBoolean(KEY_SHOW_UNREGISTERED_DIALOG, mShowUnregisteredDialog);
        outState.putBoolean(KEY_GO_AFTER_LOGIN, mIsAfterLogin);
        outState.putBoolean(KEY_SHOW_LOGIN_ERROR, mShowLoginError);
        outState.putBoolean(KEY_SHOW_ERROR, mShowError);
        outState.putBoolean(KEY_SHOW_PIN_INVALID, mShowPinInvalid);
        outState.putBoolean(KEY_SHOW_PIN_UPDATED, mShowPinUpdated);
        outState.putInt(KEY_REMAINING_ATTEMPTS, mRemainingAttempts);
        // The ban is written only when non-null; on restore a missing key reads as 0.
        if (mBannedForMillis != null) {
            outState.putLong(KEY_BANNED_FOR_MILLIS, mBannedForMillis);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the countdown so it cannot tick into a destroyed view, then unregisters the
        // listener and detaches both presenters.
        cancelUserBlockedTimer();
        getFragmentManager().removeOnBackStackChangedListener(this);
        if (mPinPresenter != null) {
            mPinPresenter.detachView();
        }
        if (mLoginPresenter != null) {
            mLoginPresenter.detachView();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        // The toolbar home item is passed to the activity's own back handling. Any other item goes
        // to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                AppCompatActivity activity = (AppCompatActivity) getActivity();
                activity.onBackPressed();
                handled = true;
                break;

            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }

    @OnClick(R.id.btn_back)
    public void onBackButtonClick() {
        // Uses the host's PIN-specific back handling rather than the normal back press.
        backPressed();
    }

    /**
     * A clicked Button adds the first character of its label, so the label "7" adds '7'. Any bound
     * view that is not a Button deletes the last character. All clicks are dropped while blocked.
     */
    @OnClick({R.id.btn_key_1, R.id.btn_key_3, R.id.btn_key_4, R.id.btn_key_5, R.id.btn_key_6, R.id.btn_key_7,
            R.id.btn_key_8, R.id.btn_key_9, R.id.btn_key_0, R.id.btn_key_back, R.id.btn_key_2})
    public void onKeyClick(View view) {
        if (!mUserBlocked) {
            if (view instanceof Button) {
                String btnText = ((Button) view).getText().toString();
                mCodeBoxFragment.addCharacter(btnText.charAt(0));
            } else {
                mCodeBoxFragment.removeCharacter();
            }
        }
    }

    @OnClick(R.id.txt_forgot_pin)
    public void onForgetPinButtonClick() {
        // Confirmation for a forgotten PIN. Its "yes" button, reported as button 2, triggers
        // unregistering in onDialogBtnClick.
        showGeneralDialog(DIALOG_FORGET_PASSWORD, R.drawable.ic_il_change_password_fail,
                getString(R.string.pin_forgot_message), null,
                getString(R.string.general_message_dialog_cancel),
                getString(R.string.general_message_dialog_yes),
                false);
    }

    /* CodeBoxFragment events --------------------------------------------------------------------*/

    @Override
    public void onCodeBoxFilled(CharSequence s) {
        // Creation modes validate the single PIN. Confirmation modes check it against
        // mPreviousCode. Contract check and change entry verify it. Login check hands it to the
        // login presenter. A valid result comes back through continuePinProcess.
        switch (mScreenMode) {
            case PIN_CREATION:
            case PIN_CHANGE_CREATION:
                mPinPresenter.validatePin(s.toString());
                break;
            case PIN_CONFIRMATION:
            case PIN_CHANGE_CONFIRMATION:
                mPinPresenter.validatePins(mPreviousCode, s.toString());
                break;
            case PIN_CHECK_CONTRACT:
            case PIN_CHANGE_ENTRY:
                mPinPresenter.verifyPin(s.toString());
                break;
            case PIN_CHECK_LOGIN:
                mLoginPresenter.login(s.toString());
                break;
        }
    }

    @Override
    public void onDialogBtnClick(Integer dialogId, int whichButton) {
        boolean pinRequired = false;
        if (dialogId != null) {
            switch (dialogId) {
                case DIALOG_PIN_SETUP:
                    // Button 2 is the second label given to showCustomDialog, here pin_success_ok.
                    // That turns the PIN requirement on.
                    if (whichButton == 2) {
                        pinRequired = true;
                    }
                    if (pinRequired) {
                        mPinPresenter.setPin(true);
                    } else {
                        // Any other button opens a second dialog. Whatever is pressed there then
                        // calls setPin(false).
                        showCustomDialog(DIALOG_TURNED_OFF_PIN, R.drawable.ic_pin_set, R.layout.dialog_pin_setup,
                                R.string.pin_setup_ok);
                    }
                    break;

                case DIALOG_TURNED_OFF_PIN:
                    mPinPresenter.setPin(false);
                    break;

                case DIALOG_ERROR_PIN_INCONSISTENT:
                    showAfterPinInconsistent();
                    break;

                case DIALOG_ERROR_PIN_INVALID:
                    showAfterPinInvalid();
                    break;

                // After a successful change, the presenter is told and the settings screen is
                // opened.
                case DIALOG_CHANGE_PIN_SETUP:
                    mPinPresenter.showSettings();
                    mNavigator.showPinSetting();
                    break;

                case DIALOG_LOGIN_ERROR:
                    CappUtils.callDefaultClientService(getContext());
                    break;

                case DIALOG_FORGET_PASSWORD:
                    if (whichButton == 2) {  // yes
                        // Unregistering needs the network, so offline the user gets the
                        // no-connection dialog instead.
                        if (CappUtils.isNetworkAvailable()) {
                            mLoginPresenter.unregister();
                        } else {
                            showNoInternetConnection();
                        }
                    }
                    break;

                // Once unregistered, the user is sent to card id entry.
                case DIALOG_UNREGISTERED:
                    mNavigator.showCardId();
                    break;
            }
        }
    }

    /* IPinView events ---------------------------------------------------------------------------*/

    @Override
    public void onCodeBoxChanged(CharSequence s) {
        //do nothing
    }

    @Override
    public void onBackStackChanged() {
        // Back stack changes also fire while this fragment is in the background. Only a resumed
        // fragment hides the keyboard.
        if (isResumed()) {
            hideKeyboard();
        }
    }

    @Override
    public void continuePinProcess(String pin) {
        // Called after the presenter accepts the PIN. Creation and change steps move to the next
        // screen. Confirmation finishes registration or updates the PIN. PIN_CHECK_LOGIN has no
        // case, because login success arrives through goAfterLogin.
        switch (mScreenMode) {
            case PIN_CREATION:
            case PIN_CHANGE_CREATION:
            case PIN_CHANGE_ENTRY:
                mPinPresenter.continueProcess(mScreenMode, mCardId, pin);
                break;

            case PIN_CONFIRMATION:
                mPinPresenter.finishRegistrationProcess(mCardId, pin);
                break;

            case PIN_CHANGE_CONFIRMATION:
                mPinPresenter.updatePin(pin);
                break;

            case PIN_CHECK_CONTRACT:
                // Both tracking and notifying need a live listener, so a collected or missing
                // listener skips both.
                if (onPinCheckListener != null && onPinCheckListener.get() != null) {
                    mTracker.trackPinVerification(Tracker.PinVerificationType.CONTRACT_CONFIRMATION,
                            Tracker.PinVerificationResult.VERIFIED);
                    onPinCheckListener.get().onPinChecked();
                }
                break;
        }
    }

    @Override
    public void goAfterLogin() {
        // When not resumed, the navigation is recorded in mIsAfterLogin and replayed from
        // onResume.
        if (isResumed()) {
            mIsAfterLogin = false;
            FragmentActivity activity = getActivity();
            if (activity != null) {
                // If the tab holder is on the back stack, going back returns to it. Otherwise the
                // home page is posted to this thread's looper, so it opens after the current call
                // returns.
                if (isHomePageOnBackStack()) {
                    backPressed();
                } else {
                    new Handler().post(() -> {
                        mNavigator.showHomepage();
                    });
                }
            }
        } else {
            mIsAfterLogin = true;
        }
    }

    @Override
    public void showInconsistentPin() {
        // Not deferred: a call made while not resumed shows nothing. The dialog's button clears
        // the code box through showAfterPinInconsistent.
        if (isResumed()) {
            showOkDialog(DIALOG_ERROR_PIN_INCONSISTENT, R.drawable.ic_warning,
                    getString(R.string.pin_confirm_inconsistent_message),
                    getString(R.string.pin_confirm_inconsistent_btn));
        }
    }

    @Override
    public void showNonStandardPin() {
        // Also not deferred. Its button clears the code box through showAfterPinInvalid.
        if (isResumed()) {
            showCustomDialog(DIALOG_ERROR_PIN_INVALID, R.drawable.ic_pin_invalid, R.layout.dialog_pin_invalid,
                    R.string.pin_try_again);
        }
    }

    @Override
    public void showPinInvalid(int remainingAttempts, Long bannedForMillis) {
        if (isResumed()) {
            mShowPinInvalid = false;
            // The entry is always cleared. Zero attempts left starts the block with
            // bannedForMillis. Otherwise the count fills the red hint, so 2 remaining is formatted
            // into pin_check_wrong.
            mCodeBoxFragment.clearText();
            if (remainingAttempts == 0) {
                setUserBlocked(true, bannedForMillis);
            } else {
                vScreenInfo.setText(String.format(getString(R.string.pin_check_wrong), remainingAttempts));
                vScreenInfo.setTextColor(ContextCompat.getColor(getContext(), R.color.red));
            }
        } else {
            // Keeps the arguments so onResume can repeat this call with the same values.
            mShowPinInvalid = true;
            mRemainingAttempts = remainingAttempts;
            mBannedForMillis = bannedForMillis;
        }
    }

    @Override
    public void showPinSetup() {
        // Offers two buttons. onDialogBtnClick reads the choice under DIALOG_PIN_SETUP.
        if (isResumed()) {
            showCustomDialog(DIALOG_PIN_SETUP, R.drawable.ic_pin_setup, R.layout.dialog_pin_success,
                    R.string.pin_success_close, R.string.pin_success_ok);
        } else {
            mShowPinCreated = true;
        }
    }

    @Override
    public void showPinUpdated() {
        if (isResumed()) {
            mShowPinUpdated = false;
            showOkDialog(DIALOG_CHANGE_PIN_SETUP, R.drawable.ic_pin_setup,
                    getString(R.string.pin_dialog_success_title));
        } else {
            mShowPinUpdated = true;
        }
    }

    @Override
    public void unregister() {
        // Its dialog leads to card id entry. The flag is cleared after showing, so onResume does
        // not show it again.
        if (isResumed()) {
            showOkDialog(DIALOG_UNREGISTERED, R.drawable.ic_pin_setup,
                    getString(R.string.pin_forgot_confirm));
            mShowUnregisteredDialog = false;
        } else {
            mShowUnregisteredDialog = true;
        }
    }

    @Override
    public void showProgress(String tag) {
        // Views may already be unbound when a presenter reports late, so both are checked before
        // toggling.
        if (mProgress != null && mContent != null) {
            mProgress.setVisibility(View.VISIBLE);
            mContent.setVisibility(View.GONE);
        }
    }

    @Override
    public void hideProgress(String tag) {
        if (mProgress != null && mContent != null) {
            mProgress.setVisibility(View.GONE);
            mContent.setVisibility(View.VISIBLE);
            // The keyboard is hidden again once the content returns, since only the custom keypad
            // is used for input.
            DisplayUtils.hideKeyboard(getActivity());
        }
    }

    @Override
    public void showLoginError() {
        // The dialog's button calls client service through CappUtils in onDialogBtnClick.
        if (isResumed()) {
            mShowLoginError = false;
            showErrorDialog(DIALOG_LOGIN_ERROR, R.drawable.ic_login_error,
                    getString(R.string.error_startup_user_blocked), getString(R.string.reg_id_call_us_at),
                    "400-000-0000");
        } else {
            mShowLoginError = true;
        }
    }

    @Override
    public void showNoInternetConnection() {
        // Not deferred: if the fragment is not resumed, nothing is shown.
        if (isResumed()) {
            showNoInternetConnectionDialog(DIALOG_NO_INTERNET_ID);
        }
    }

    @Override
    public void showError(String tag, AppException ex) {
        // The same generic dialog is used whatever the tag or exception, which is why onResume can
        // replay it with nulls.
        if (isResumed()) {
            mShowError = false;
            showErrorDialog(DIALOG_GENERIC_ERROR_ID, R.drawable.ic_login_error,
                    getString(R.string.error_unknown), getString(R.string.reg_id_call_us),
                    R.string.general_message_dialog_ok);
        } else {
            mShowError = true;
        }
    }

    /* Utils functions ---------------------------------------------------------------------------*/

    private void addCodeBoxFragment(int codeCount) {
        // Vytvori sa instancia fragmentu s parametrami potrebnymi na spravnu vizualizaciu
        mCodeBoxFragment = CodeBoxFragment.newInstance(codeCount, null, false, null,
                R.dimen.txt_xl,
                R.color.reg_codebox_text,
                R.color.reg_codebox_underline,
                R.color.reg_codebox_focused_underline);

        Fragment f = getChildFragmentManager().findFragmentByTag(mCodeBoxFragment.getFragmentTag());

        if (f == null) {
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.add(R.id.layout_pin, mCodeBoxFragment, mCodeBoxFragment.getFragmentTag());
            // commitNow() - fragment sa prida okamzite a hned je ziskatelny (napr. cez findFragmentByTag)
            ft.commitNow();
        } else {
            // mCodeBoxFragment bude aktualnym fragmentom s prip. obsahom, ktory rotacia restauruje
            mCodeBoxFragment = (CodeBoxFragment) f;
        }

        // Set on whichever instance ends up current, so a restored code box reports to this new
        // fragment.
        mCodeBoxFragment.setCodeBoxChangeListener(this);
    }

    private void addToolbar() {

        if (getActivity() != null) {
            final AppCompatActivity activity = (AppCompatActivity) getActivity();

            // The fragment's own toolbar becomes the activity's action bar. Its built-in title is
            // hidden in favor of vTxtTitle.
            activity.setSupportActionBar(vToolbar);

            final ActionBar actionBar = activity.getSupportActionBar();

            // remove title
            actionBar.setDisplayShowTitleEnabled(false);

            // The back button and separator are only ever made visible here. Modes outside
            // isBackButtonVisible keep the layout's default.
            if (isBackButtonVisible(mScreenMode)) {
                vBackBtn.setVisibility(View.VISIBLE);
                vSeparator.setVisibility(View.VISIBLE);
            }

            // Each mode picks its title. PIN_CREATION falls to the default creation title.
            switch (mScreenMode) {
                case PIN_CONFIRMATION:
                    setTitleText(R.string.pin_confirm_title);
                    break;
                case PIN_CHANGE_CREATION:
                    setTitleText(R.string.pin_change_create_title);
                    break;
                case PIN_CHANGE_CONFIRMATION:
                    setTitleText(R.string.pin_change_confirm_title);
                    break;
                case PIN_CHECK_CONTRACT:
                case PIN_CHECK_LOGIN:
                    setTitleText(R.string.pin_check_title);
                    break;
                case PIN_CHANGE_ENTRY:
                    setTitleText(R.string.pin_change_check_title);
                    break;
                default:
                    setTitleText(R.string.pin_cre_title);
                    break;
            }
        }
    }

    private void setTitleText(int stringRes) {
        vTxtTitle.setText(stringRes);
    }

    private void backPressed() {
        // Requires the host to be MainActivity, since the cast throws for any other activity.
        if (getActivity() != null) {
            ((MainActivity) getActivity()).onPinBackPressed();
        }
    }


    /* Utils -------------------------------------------------------------------------------------*/

    private void showAfterPinInconsistent() {
        // Reset -> Clear CodeBox
        mCodeBoxFragment.clearText();
    }

    private void showAfterPinInvalid() {
        // Reset -> Clear CodeBox
        mCodeBoxFragment.clearText();
    }

    /**
     * Every mode except PIN_CREATION and PIN_CHECK_LOGIN shows the back button.
     */
    private boolean isBackButtonVisible(PinScreenMode screenMode) {
        return screenMode == PinScreenMode.PIN_CONFIRMATION || screenMode == PinScreenMode.PIN_CHECK_CONTRACT
                || screenMode == PinScreenMode.PIN_CHANGE_ENTRY || screenMode == PinScreenMode.PIN_CHANGE_CREATION
                || screenMode == PinScreenMode.PIN_CHANGE_CONFIRMATION;
    }

    private void initViewState(PinScreenMode screen) {
        // The color is reset first, so calling this after a red error or block message restores
        // the normal hint.
        vScreenInfo.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_darker));
        // Visibility is only raised, never lowered, here. For example, the forgot-PIN link shown
        // for the check modes stays visible when this runs again.
        switch (screen) {
            case PIN_CREATION:
                vSafetyInfo.setVisibility(View.VISIBLE);
                vScreenInfo.setText(R.string.pin_cre_to_do);
                break;
            case PIN_CHANGE_CREATION:
                vSafetyInfo.setVisibility(View.VISIBLE);
                vScreenInfo.setText(R.string.pin_change_cre_to_do);
                break;
            case PIN_CONFIRMATION:
                vSafetyInfo.setVisibility(View.INVISIBLE);
                vScreenInfo.setText(R.string.pin_confirm_to_do);
                break;
            case PIN_CHANGE_CONFIRMATION:
                vSafetyInfo.setVisibility(View.INVISIBLE);
                vScreenInfo.setText(R.string.pin_change_confirm_to_do);
                break;
            case PIN_CHECK_CONTRACT:
            case PIN_CHECK_LOGIN:
                vScreenInfo.setText(R.string.pin_check_to_do);
                vTxtForgotPin.setVisibility(View.VISIBLE);
                break;
            case PIN_CHANGE_ENTRY:
                vScreenInfo.setText(R.string.pin_change_check_to_do);
                break;
            default:

                break;
        }
    }

    private void updatePinButtonsSize(View layoutForButton,
            ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener) {
        // Before API 16 only the older removeGlobalOnLayoutListener name exists.
        if (Build.VERSION.SDK_INT < 16) {
            // The listener is removed before resizing, because the size change starts another
            // layout pass that would otherwise call it again.
            layoutForButton.getViewTreeObserver().removeGlobalOnLayoutListener(onGlobalLayoutListener);
        } else {
            layoutForButton.getViewTreeObserver().removeOnGlobalLayoutListener(onGlobalLayoutListener);
        }
        // The side is the row height minus the button margin. A 300 px row with a 24 px margin
        // gives 276 px square buttons.
        int size = layoutForButton.getHeight();
        size -= (int) getResources().getDimension(R.dimen.pin_btn_margin);
        updateButtonSize(btnKey0, size);
        updateButtonSize(btnKey1, size);
        updateButtonSize(btnKey2, size);
        updateButtonSize(btnKey3, size);
        updateButtonSize(btnKey4, size);
        updateButtonSize(btnKey5, size);
        updateButtonSize(btnKey6, size);
        updateButtonSize(btnKey7, size);
        updateButtonSize(btnKey8, size);
        updateButtonSize(btnKey9, size);
    }

    private void updateButtonSize(Button button, int size) {
        button.setWidth(size);
        button.setHeight(size);
    }

    /**
     * Blocking hides the input row and starts the countdown. Unblocking only shows the row again;
     * callers reset the texts themselves.
     */
    private void setUserBlocked(boolean isBlocked, Long bannedForMillis) {
        mUserBlocked = isBlocked;
        vLayoutPin.setVisibility(isBlocked ? View.INVISIBLE : View.VISIBLE);
        if (isBlocked) {
            // The message is formatted with the minutes left on every tick. The red color is set
            // after the first tick has already filled in the text.
            startUserBlockedTimer(bannedForMillis, vScreenInfo, getString(R.string.pin_check_blocked));
            vScreenInfo.setTextColor(ContextCompat.getColor(getContext(), R.color.red));
        }
    }

    private void layoutKeyboard() {
        // Global layout fires once the row has a measured height, which the resize needs.
        final ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener =
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (layoutForButton != null) {
                            updatePinButtonsSize(layoutForButton, this);
                            hideKeyboard();
                        }
                    }
                };
        layoutForButton.getViewTreeObserver()
                .addOnGlobalLayoutListener(onGlobalLayoutListener);
    }

    private void hideKeyboard() {
        Context context = getContext();
        if (context != null) {
            DisplayUtils.hideSoftKeyboardForView(context, vLayoutPin);
        }
    }

    /**
     * True only when the activity's back stack is not empty and one of its fragments is a
     * TabHolderFragment.
     */
    private boolean isHomePageOnBackStack() {
        FragmentActivity activity = getActivity();
        List<Fragment> fragments;
        if (activity != null) {
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            int backStackCount = fragmentManager.getBackStackEntryCount();
            fragments = fragmentManager.getFragments();
            if (backStackCount > 0) {
                for (Fragment fragment : fragments) {
                    if (fragment instanceof TabHolderFragment) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public PinScreenMode getScreenMode() {
        return mScreenMode;
    }

    /* Timers ------------------------------------------------------------------------------------*/

    private void startUserBlockedTimer(long timeInMillis, TextView textView, String message) {
        // Ticks every 15 seconds, and CountDownTimer also ticks once at start, so the blocked
        // message appears at once. timeInMillis is unboxed from the Long given to setUserBlocked,
        // so a blocking call must carry a non-null duration.
        cancelUserBlockedTimer();
        // Runs on the thread that created it, so the ticks can update the TextView directly.
        mUserBlockedTimer = new CountDownTimer(timeInMillis, 15000) {
            public void onTick(long millisUntilFinished) {
                mBannedForMillis = millisUntilFinished;
                // Rounds up to whole minutes: 90000 ms gives 1 + 1 = 2, 59999 ms gives 0 + 1 = 1,
                // and exactly 60000 ms gives 2.
                long minutesToEnd = millisUntilFinished / 1000 / 60 + 1;
                if (textView != null) {
                    textView.setText(String.format(message, minutesToEnd));
                } else {
                    // Without a target view the countdown is cancelled, so onFinish never runs and
                    // the block is not lifted.
                    cancelUserBlockedTimer();
                }

            }

            public void onFinish() {
                // Unblocks and always restores the PIN_CHECK_LOGIN hint and forgot-PIN link,
                // whatever mode the screen was opened in.
                setUserBlocked(false, 0L);
                initViewState(PinScreenMode.PIN_CHECK_LOGIN);
            }
        };
        mUserBlockedTimer.start();
    }

    /**
     * Safe to call repeatedly. The null assignment lets a later start create a fresh timer.
     */
    private void cancelUserBlockedTimer() {
        if (mUserBlockedTimer != null) {
            mUserBlockedTimer.cancel();
            mUserBlockedTimer = null;
        }
    }

    /* Enums -------------------------------------------------------------------------------------*/

    public enum PinScreenMode {
        /**
         * Creation and confirmation register a new PIN. The two check modes verify it for login or
         * contract. The three change modes verify the old PIN, then create and confirm the new
         * one.
         */
        PIN_CREATION,
        PIN_CONFIRMATION,
        PIN_CHECK_LOGIN,
        PIN_CHECK_CONTRACT,
        PIN_CHANGE_ENTRY,
        PIN_CHANGE_CREATION,
        PIN_CHANGE_CONFIRMATION;
    }

    /* Interfaces --------------------------------------------------------------------------------*/

    public interface OnPinCheckListener {
        /**
         * Called only in PIN_CHECK_CONTRACT mode, after the presenter has accepted the PIN.
         */
        void onPinChecked();
    }

}
