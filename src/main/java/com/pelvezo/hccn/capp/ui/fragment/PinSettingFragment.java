/*
 * Screen for switching the PIN requirement on or off, opening PIN change and calling customer
 * service. Toggle clicks go to the presenter, which answers through setPinRequired,
 * showPinChangeAccepted or showPinChangeNotAccepted. mPinEnabled holds the last confirmed state,
 * and each of those replies sets the toggle from it, so a refused change does not stay on screen.
 * Turning the PIN off first goes through a yes/no dialog, whose answer arrives in onDialogBtnClick
 * keyed by the dialog ids below. Turning it on goes straight to the presenter.
 */
package com.pelvezo.hccn.capp.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelvezo.hccn.capp.R;
import com.pelvezo.hccn.capp.api.dto.tracking.Tracker;
import com.pelvezo.hccn.capp.exception.AppException;
import com.pelvezo.hccn.capp.presenter.PinSettingPresenter;
import com.pelvezo.hccn.capp.ui.common.fragment.BaseMvpFragment;
import com.pelvezo.hccn.capp.ui.fragment.dialog.CallMessageDialog;
import com.pelvezo.hccn.capp.ui.fragment.dialog.listener.OnDialogButtonClickListener;
import com.pelvezo.hccn.capp.ui.interfaces.IPinSettingsView;
import com.pelvezo.hccn.capp.ui.navigation.Navigator;

import javax.inject.Inject;

public class PinSettingFragment extends BaseMvpFragment<PinSettingPresenter> implements IPinSettingsView, OnDialogButtonClickListener {

    /**
     * Dialog ids are given to each dialog and matched in onDialogBtnClick, so they must stay
     * distinct.
     */
    private static final int ID_DIALOG_CALL = 1;

    private static final int ID_DIALOG_PIN_OFF = 2;

    private static final int ID_DIALOG_ERROR = 3;

    @BindView(R.id.toolbar)
    Toolbar vToolbar;

    @BindView(R.id.txt_title)
    TextView vTxtTitle;

    @BindView(R.id.btn_call)
    ViewGroup vBtnCall;

    @BindView(R.id.img_call)
    ImageView vImgCall;

    @BindView(R.id.btn_enable_pin)
    ToggleButton vEnablePinToggle;

    @BindView(R.id.txt_enable_pin)
    TextView vEnablePinText;

    @BindView(R.id.progress)
    View mProgress;

    @BindView(R.id.content)
    View mContent;

    @Inject
    Navigator mNavigator;

    @Inject
    Tracker mTracker;

    /**
     * Last PIN state the presenter confirmed; the toggle's own checked state can differ from it
     * while a change is pending.
     */
    private boolean mPinEnabled;

    public static PinSettingFragment newInstance() {
        return new PinSettingFragment();
    }

    @Override
    public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        addToolbar();
        // Asks the presenter to load the current PIN setting once the toolbar is set up.
        getPresenter().initPinSettings();
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.btn_call)
    public void showCallSupport() {
        // The dialog shows the presenter's customer service number, and its button 2 dials that
        // number in onDialogBtnClick.
        final CallMessageDialog dialog = CallMessageDialog.newInstance(
                ID_DIALOG_CALL,
                null,
                R.drawable.ic_call,
                null,
                getPresenter().getCustomerServicePhoneNr(),
                getString(R.string.general_message_dialog_cancel),
                getString(R.string.general_message_dialog_call)
        );
        showDialog(dialog, ID_DIALOG_CALL);
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.btn_back)
    public void onBackButtonClick() {
        backPressed();
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.layout_change_pin)
    public void changePin() {
        mNavigator.showPinChangeEntry();
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.btn_enable_pin)
    public void enablePinClicked() {
        // A ToggleButton flips its own checked state before this click handler runs, so the toggle
        // already shows the opposite of mPinEnabled here.
        if (mPinEnabled) {
            // keep the toggle on until the user confirms turning the PIN off
            vEnablePinToggle.setChecked(true);
            final String msg = getString(R.string.pin_setting_off_dialog_message);
            showYesNoDialog(ID_DIALOG_PIN_OFF, R.drawable.ic_pass_open, msg);
        } else {
            // Only reached while the PIN is off, so this requests true; the toggle stays checked
            // until a presenter reply resets it.
            getPresenter().setPinRequired(!mPinEnabled);
        }
    }

    @Override
    public void setPinRequired(final boolean isPinRequired) {
        // Sets the state outright from the presenter's value, unlike showPinChangeAccepted, which
        // flips it.
        mPinEnabled = isPinRequired;
        vEnablePinToggle.setChecked(mPinEnabled);
        updatePinLabelText(mPinEnabled);
    }

    @Override
    public void showPinChangeAccepted() {
        // Flips rather than sets, so each accepted request must get exactly one call: with
        // mPinEnabled false, an accepted request for true makes it true and tracks ON.
        mPinEnabled = !mPinEnabled;

        if (mPinEnabled) {
            mTracker.trackPinUsage(Tracker.PinSetting.ON);
        }
        else {
            mTracker.trackPinUsage(Tracker.PinSetting.OFF);
        }

        vEnablePinToggle.setChecked(mPinEnabled);
        updatePinLabelText(mPinEnabled);
    }

    @Override
    public void showPinChangeNotAccepted() {
        // Undoes the toggle's own flip by restoring the last confirmed state.
        vEnablePinToggle.setChecked(mPinEnabled);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_pin_setting;
    }

    @Override
    protected void inject() {
        getFragmentComponent().inject(this);
    }

    @Override
    public void showProgress(final String tag) {
        // The tag is ignored; progress and content swap visibility so that only one of them shows.
        mProgress.setVisibility(View.VISIBLE);
        mContent.setVisibility(View.GONE);
    }

    @Override
    public void hideProgress(final String tag) {
        mProgress.setVisibility(View.GONE);
        mContent.setVisibility(View.VISIBLE);
    }

    @Override
    public void showError(final String tag, final AppException ex) {
        // Shows the same unknown-error text for every tag and exception, and its id has no case in
        // onDialogBtnClick.
        showOkDialog(ID_DIALOG_ERROR, R.drawable.ic_android_error, getString(R.string.error_unknown),
                getString(R.string.general_message_dialog_ok));
    }

    private void addToolbar() {
        if (getActivity() != null) {
            // The cast requires the host activity to be an AppCompatActivity.
            final AppCompatActivity activity = (AppCompatActivity) getActivity();
            activity.setSupportActionBar(vToolbar);
            // The toolbar was just set as the support action bar, so getSupportActionBar is
            // non-null here; the built-in title is hidden because vTxtTitle shows it instead.
            activity.getSupportActionBar().setDisplayShowTitleEnabled(false);

            vTxtTitle.setText(R.string.pin_setting_title);

            final int tintColor = ContextCompat.getColor(getContext(), R.color.black);

            vImgCall.setColorFilter(tintColor);
        }
    }

    private void backPressed() {
        // getActivity returns null once the fragment is detached, and the back click is then
        // ignored.
        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }

    private void updatePinLabelText(final boolean pinEnabled) {
        if (pinEnabled) {
            vEnablePinText.setText(getString(R.string.pin_setting_enabled));
        } else {
            vEnablePinText.setText(getString(R.string.pin_setting_disabled));
        }
    }

    @Override
    public void onDialogBtnClick(final Integer dialogId, final int whichButton) {
        // dialogId is boxed, and switching on a null Integer would throw when it is unboxed, so
        // null ids are skipped.
        if (dialogId != null) {
            switch (dialogId) {
                case ID_DIALOG_CALL:
                    // Button 2 opens the dialer prefilled with the number; ACTION_DIAL does not
                    // place the call itself.
                    if (whichButton == 2) {
                        startActivity(new Intent(Intent.ACTION_DIAL,
                                Uri.parse("tel:" + getPresenter().getCustomerServicePhoneNr())));
                    }
                    break;
                case ID_DIALOG_PIN_OFF:
                    // Confirming sends !mPinEnabled, which is false because this dialog only opens
                    // while the PIN is on.
                    if (whichButton == 2) {
                        getPresenter().setPinRequired(!mPinEnabled);
                    } else if (whichButton == 1) {
                        vEnablePinToggle.setChecked(true);
                    }
                    break;
            }
        }
    }
}
