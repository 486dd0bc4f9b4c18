package com.pelvezo.hccn.capp.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.pelvezo.hccn.capp.R;
import com.pelvezo.hccn.capp.exception.AppException;
import com.pelvezo.hccn.capp.presenter.BasePresenter;
import com.pelvezo.hccn.capp.ui.common.fragment.BaseMvpFragment;
import com.pelvezo.hccn.capp.ui.fragment.listener.CodeBoxChangeListener;
import com.pelvezo.hccn.capp.ui.view.codebox.CodeBoxFragment;
import com.pelvezo.hccn.capp.ui.view.codebox.CodeBoxMask;
import com.pelvezo.hccn.capp.util.CappUtils;
import com.pelvezo.hccn.capp.util.DisplayUtils;

/**
 * Abstract fragment which encapsulate feature implementing code box functionality.
 * @param <T> presenter that is extending <class>BasePresenter</class>
 */
public abstract class BaseRegistrationFragment<T extends BasePresenter> extends BaseMvpFragment<T>
        implements CodeBoxChangeListener {

    /**
     * Every error, whether shown live or replayed from the cache, opens its OK dialog under this
     * id.
     */
    protected static final int DIALOG_GENERIC_ERROR_ID = 10;

    private static final String KEY_SHOW_GENERIC_ERROR = "SHOW_GENERIC_ERROR";
    private static final String KEY_GENERIC_ERROR = "GENERIC_ERROR";

    // use nullable, the field might be not set for some layouts
    @Nullable
    @BindView(R.id.img_check)
    ImageView vCheckImage;
    @Nullable
    @BindView(R.id.layout_codebox)
    ViewGroup vLayoutCodeBox;
    @Nullable
    @BindView(R.id.txt_error)
    TextView vTextError;
    @BindView(R.id.layout_call_us)
    ViewGroup vLayoutCallUs;
    @BindView(R.id.txt_call_us)
    TextView vTextCallUs;

    protected CodeBoxFragment mCodeBoxFragment;

    private boolean mShowGenericError;
    private AppException mGenericError;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A key missing from the bundle reads as false or null, leaving nothing to replay.
        if (savedInstanceState != null) {
            // fragment is re-created
            mShowGenericError = savedInstanceState.getBoolean(KEY_SHOW_GENERIC_ERROR);
            mGenericError = (AppException) savedInstanceState.getSerializable(KEY_GENERIC_ERROR);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // fragment was re-created
        // need to check if a generic error was cached and it should be displayed
        if (mShowGenericError) {
            // showAppError ignores its argument, so a null mGenericError still shows the same
            // dialog.
            showAppError(mGenericError);
            // destroy cached value, we already displayed
            mShowGenericError = false;
            mGenericError = null;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putBoolean(KEY_SHOW_GENERIC_ERROR, mShowGenericError);
        outState.putSerializable(KEY_GENERIC_ERROR, mGenericError);
    }

    @Override
    public void onCodeBoxFilled(CharSequence code) {
        // hide keyboard
        DisplayUtils.hideSoftKeyboardForView(getContext(), vLayoutCodeBox);

        if (validateCodeBox(code)) {
            showOkOnCodeBox(code);
        } else {
            showWrongOnCodeBox(code);
        }
    }

    @Override
    public void onCodeBoxChanged(CharSequence code) {
        // Any non-empty content, including a complete code, shows the progress state here.
        if (code.toString().isEmpty()) {
            showEmptyOnCodeBox();
        } else {
            showProgressOnCodeBox(code);
        }
    }

    /**
     * Hook abstract method which should display "OK" on code box.
     * @param code content of code box
     */
    protected abstract void showOkOnCodeBox(CharSequence code);

    /**
     * Validates the code box content.
     * @param code code box content
     * @return true if the content is valid
     */
    protected abstract boolean validateCodeBox(CharSequence code);

    /**
     * Display error.
     * @param code code box content
     */
    protected abstract void showWrongOnCodeBox(CharSequence code);

    /**
     * Display that the code box is empty.
     */
    protected abstract void showEmptyOnCodeBox();

    /**
     * Display loading spinner in code box.
     * @param code code box content
     */
    protected abstract void showProgressOnCodeBox(CharSequence code);

    protected void addCallUsLink() {
        vTextCallUs.setText("400-555-0100");

        vLayoutCallUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CappUtils.callDefaultClientService(getContext());
            }
        });
    }

    /**
     * Adds fragment with code box to layout.
     * @param codeLen code box length (number of digits)
     * @param filter default code box text
     * @param setInputFilters whether the code box is enabled
     * @param codeBoxMask mask for code box
     * @param textSize text size
     */
    protected void addCodeBoxFragment(int codeLen, String defaultText, boolean enabled, CodeBoxMask codeBoxMask, Integer textSizeRes) {
        // A new instance is built on every call. On re-creation it only supplies the tag for the
        // lookup and is then discarded, so the restored child keeps the parameters it was first
        // created with.
        mCodeBoxFragment = CodeBoxFragment.newInstance(codeLen, defaultText, enabled, codeBoxMask, textSizeRes,
                R.color.reg_codebox_text, R.color.reg_codebox_underline, R.color.reg_codebox_focused_underline);

        Fragment fragment = getChildFragmentManager().findFragmentByTag(
                mCodeBoxFragment.getFragmentTag());

        if (fragment == null) {
            // first creation of the code box fragment
            FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();

            fragmentTransaction.add(R.id.layout_codebox, mCodeBoxFragment, mCodeBoxFragment.getFragmentTag());
            // commit is asynchronous, so the child is attached only after the transaction
            // executes.
            fragmentTransaction.commit();
        } else {
            // fragment is re-created, take from container
            mCodeBoxFragment = (CodeBoxFragment) fragment;
        }

        // The listener is set on both paths so that a restored child also reports to this
        // instance.
        mCodeBoxFragment.setCodeBoxChangeListener(this);
    }

    public void showError(AppException ex) {
        // While not resumed, only the latest error is kept; onResume replays it once.
        if (isResumed()) {
            showAppError(ex);
        } else {
            // cache the error to be displayed
            mShowGenericError = true;
            mGenericError = ex;
        }
    }

    private void showAppError(AppException ex) {
        showOkDialog(DIALOG_GENERIC_ERROR_ID, R.drawable.ic_login_error, getString(R.string.error_login));
    }
}
