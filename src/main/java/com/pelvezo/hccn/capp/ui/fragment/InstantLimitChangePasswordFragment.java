/*
 * Drives a change-password form for a contract. Each edit in the old, new or confirm field is
 * pushed to the presenter, which revalidates and calls back to mark fields, enable the save button
 * and set hint or error text. Saving shows progress and locks the button until the presenter
 * reports one of two outcomes. Success opens a dialog whose button goes back, and an old-password
 * mismatch flags that field. The contract number travels in the fragment arguments and reaches the
 * presenter once the view exists.
 */
package com.pelvezo.hccn.capp.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelvezo.hccn.capp.R;
import com.pelvezo.hccn.capp.presenter.InstantLimitChangePasswordPresenter;
import com.pelvezo.hccn.capp.ui.common.fragment.BaseMvpFragment;
import com.pelvezo.hccn.capp.ui.fragment.dialog.listener.OnDialogButtonClickListener;
import com.pelvezo.hccn.capp.ui.interfaces.IInstantLimitChangePasswordView;
import com.pelvezo.hccn.capp.ui.navigation.Navigator;
import com.pelvezo.hccn.capp.ui.view.NameValueEditTextView;
import com.pelvezo.hccn.capp.util.AnimationTools;

import javax.inject.Inject;

public class InstantLimitChangePasswordFragment extends BaseMvpFragment<InstantLimitChangePasswordPresenter>
  implements IInstantLimitChangePasswordView, OnDialogButtonClickListener {

  /**
   * Argument key for the contract number; newInstance writes it and onViewCreated reads it.
   */
  private final static String ARG_CONTRACT_NO = "ARG_CONTRACT_NO";

  /**
   * Dialog ids passed to showOkDialog and checked in onDialogBtnClick.
   */
  private final static int DIALOG_PASSWORD_CHANGED = 1;
  private final static int DIALOG_PASSWORD_CHANGE_ERR = 2;

  @BindView(R.id.btn_back)
  ImageButton vBtnBack;
  @BindView(R.id.toolbar)
  Toolbar vToolbar;
  @BindView(R.id.txt_hint)
  TextView vTxtHint;
  @BindView(R.id.txt_error)
  TextView vTxtError;
  @BindView(R.id.edt_old_password)
  NameValueEditTextView vEdtOldPassword;
  @BindView(R.id.edt_new_password)
  NameValueEditTextView vEdtNewPassword;
  @BindView(R.id.edt_new_password_confirm)
  NameValueEditTextView vEdtNewPasswordConfirm;
  @BindView(R.id.btn_save_password)
  Button vBtnSavePassword;
  @BindView(R.id.progressBar)
  ProgressBar vProgressBar;

  @Inject
  Navigator mNavigator;

  /**
   * Keeps the contract number in the argument bundle, which Android restores with the fragment
   * after it is recreated.
   */
  public static InstantLimitChangePasswordFragment newInstance(String contractNo) {
    Bundle args = new Bundle();
    args.putString(ARG_CONTRACT_NO, contractNo);
    InstantLimitChangePasswordFragment fragment = new InstantLimitChangePasswordFragment();
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * Reads the full value from the view rather than the changed text, and stores it in the
   * presenter before revalidating, so validation sees the new value.
   */
  TextWatcher oldPasswordWatcher = new TextWatcher() {
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
      getPresenter().setOldPassword(vEdtOldPassword.getValue());
      getPresenter().validateForm();
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
  };
  TextWatcher newPasswordWatcher = new TextWatcher() {
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
      getPresenter().setNewPassword(vEdtNewPassword.getValue());
      getPresenter().validateForm();
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
  };
  TextWatcher newPasswordConfirmWatcher = new TextWatcher() {
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
      getPresenter().setNewPasswordConfirm(vEdtNewPasswordConfirm.getValue());
      getPresenter().validateForm();
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
  };

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_instant_limit_change_password;
  }

  @Override
  protected void inject() {
    getFragmentComponent().inject(this);
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    vEdtOldPassword.addTextChangeListener(oldPasswordWatcher);
    vEdtNewPassword.addTextChangeListener(newPasswordWatcher);
    vEdtNewPasswordConfirm.addTextChangeListener(newPasswordConfirmWatcher);

    // getArguments() is non-null only when the fragment was created through newInstance; a missing
    // key yields null.
    getPresenter().setContractNo(getArguments().getString(ARG_CONTRACT_NO, null));
  }

  @Override
  public void setHint(@StringRes int hint) {
    // Zero stands for no hint; passing it to setText would throw Resources.NotFoundException, so
    // the text is cleared instead.
    if (hint != 0) {
      vTxtHint.setText(hint);
    } else {
      vTxtHint.setText("");
    }
  }

  @Override
  public void setError(@StringRes int error) {
    // Zero maps to null, which hides the error.
    setError(error == 0 ? null : getString(error));
  }

  private void setError(String error) {
    if (error != null) {
      vTxtError.setText(error);
      vTxtError.setTextColor(getColor(R.color.red_dark));
      // Fades in only from INVISIBLE, so replacing an error already on screen does not replay the
      // animation.
      if (vTxtError.getVisibility() == View.INVISIBLE) {
        vTxtError.startAnimation(AnimationTools.get().fadeIn(500, 3, 0));
      }
      vTxtError.setVisibility(View.VISIBLE);

    } else if (vTxtError.getVisibility() == View.VISIBLE) {
      vTxtError.startAnimation(AnimationTools.get().fadeOut(500, 3, 0));
      vTxtError.setVisibility(View.INVISIBLE);
    }
  }

  @Override
  public void onFieldValidation(InputEditText inputEditText, boolean validated) {
    // Routes each field's result to its own view, so only that field's state changes.
    switch (inputEditText) {
      case OLD_PASSWORD:
        vEdtOldPassword.setValidated(validated);
        break;
      case NEW_PASSWORD:
        vEdtNewPassword.setValidated(validated);
        break;
      case NEW_PASSWORD_CONFIRM:
        vEdtNewPasswordConfirm.setValidated(validated);
        break;
    }
  }

  @Override
  public void onFormValidation(boolean validated) {
    vBtnSavePassword.setEnabled(validated);
  }

  @OnClick(R.id.btn_back)
  public void onBackButtonClick() {
    AppCompatActivity activity = (AppCompatActivity) getActivity();
    if (activity != null) {
      activity.onBackPressed();
    }
  }

  @OnClick(R.id.btn_save_password)
  public void onPasswordSaveClick() {
    // The button stays disabled until the presenter answers, so one tap sends one request;
    // onPasswordChangeSuccess enables it again.
    vProgressBar.setVisibility(View.VISIBLE);
    vBtnSavePassword.setEnabled(false);
    getPresenter().send();
  }

  @Override
  public void onPasswordChangeSuccess() {
    vProgressBar.setVisibility(View.INVISIBLE);
    vBtnSavePassword.setEnabled(true);

    showOkDialog(DIALOG_PASSWORD_CHANGED, R.drawable.ic_il_change_password_ok, getString(R.string.instant_limit_password_changed));
  }

  @Override
  public void onOldPasswordMismatch() {
    vProgressBar.setVisibility(View.INVISIBLE);
    // The mismatch goes through the String overload of setError, so it fades in like any other
    // error.
    setError(getString(R.string.instant_limit_validation_old_password));
    setHint(R.string.instant_limit_hint_old_password);
    vEdtOldPassword.setValidated(false);
  }

  @Override
  public void onDialogBtnClick(Integer dialogId, int whichButton) {
    // The switch unboxes dialogId, so it must be non-null; only the success dialog acts, and it
    // leaves the screen the same way the back button does.
    switch (dialogId) {
      case DIALOG_PASSWORD_CHANGED:
        onBackButtonClick();
        break;
    }
  }
}
