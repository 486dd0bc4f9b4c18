/*
 * Base class for activities. onCreate sets the subclass layout, binds its views and installs a
 * toolbar if the layout has one. Subclasses decide whether the toolbar shows an up arrow, which
 * then finishes the activity. The dialog helpers tag each dialog with "base_dialog_" plus its id
 * and skip showing it while a fragment with that tag exists, so the same id never stacks.
 */
package com.pelvezo.hccn.capp.ui.common.activity;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.pelvezo.hccn.capp.R;
import com.pelvezo.hccn.capp.ui.fragment.dialog.CustomErrorDialog;
import com.pelvezo.hccn.capp.ui.fragment.dialog.GeneralMessageDialog;

public abstract class BaseActivity extends AppCompatActivity {

    private Toolbar mToolbar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before binding and findById, since both look up views in the
        // inflated layout.
        setContentView(getLayoutId());
        ButterKnife.bind(this);

        mToolbar = ButterKnife.findById(this, R.id.vToolbar);
        // Layouts without a vToolbar view skip action bar setup entirely.
        if (mToolbar != null) {
            this.setSupportActionBar(mToolbar);
            this.getSupportActionBar().setDisplayHomeAsUpEnabled(showToolbarBackButton());
        }
    }

    @LayoutRes
    protected abstract int getLayoutId();

    /**
     * @return True if in the toolbar back button should be displayed. False by default - default Android back button
     * usage is recommended
     */
    protected boolean showToolbarBackButton() {
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home is handled here only when the up arrow is enabled; every other case goes to the
        // superclass. supportFinishAfterTransition runs any exit transition before finishing.
        if (showToolbarBackButton()) {
            switch (item.getItemId()) {
                case android.R.id.home:
                    supportFinishAfterTransition();
                    return true;
                default:
                    break;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    public void showToast(@StringRes int text) {
        // Resolves the string resource, then delegates to the String overload.
        showToast(getString(text));
    }

    public void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Displays error dialog with given text. Dialog is not closed with back button click.
     *
     * @param dialogId   if that dialog is already visible with the same dialogId,
     *                   new one wont be created on top of existing one
     * @param errorTitle title of the error
     */
    protected void showError(Integer dialogId, String errorTitle) {
        // Uses a fixed login-error icon, a call-us subtitle and a fixed phone number string. The
        // instance is built even when the tag check below then drops it.
        final CustomErrorDialog dialog =
                CustomErrorDialog.newInstance(
                        dialogId,
                        R.drawable.ic_login_error,
                        errorTitle,
                        getString(R.string.reg_id_call_us_at),
                        "400-555-0100");

        // A dialogId of 7 gives "base_dialog_7"; a null id gives "base_dialog_null", so all
        // null-id dialogs share one tag.
        final String TAG = "base_dialog_" + dialogId;
        Fragment fragmentByTag = getSupportFragmentManager().findFragmentByTag(TAG);
        // Looks in the activity's fragment manager; if a dialog with this tag is already present,
        // the new one is discarded unshown.
        if (fragmentByTag == null) {
            // Non-cancelable, so neither the back button nor an outside touch dismisses it.
            dialog.setCancelable(false);
            dialog.show(getSupportFragmentManager(), TAG);
        }
    }

    /**
     * Same tag check as showError, but shows a GeneralMessageDialog with its default button.
     */
    public void showOkDialog(Integer dialogId, Integer iconResId, String title) {
        GeneralMessageDialog dialog = GeneralMessageDialog.newInstance(dialogId, iconResId, title);
        final String TAG = "base_dialog_" + dialogId;
        Fragment fragmentByTag = getSupportFragmentManager().findFragmentByTag(TAG);
        if (fragmentByTag == null) {
            dialog.setCancelable(false);
            dialog.show(getSupportFragmentManager(), TAG);
        }
    }

    /**
     * Same as above, with the positive button label supplied by the caller.
     */
    public void showOkDialog(Integer dialogId, Integer iconResId, String title, String buttonPositive) {
        GeneralMessageDialog dialog = GeneralMessageDialog.newInstance(dialogId, iconResId, title, buttonPositive);
        final String TAG = "base_dialog_" + dialogId;
        Fragment fragmentByTag = getSupportFragmentManager().findFragmentByTag(TAG);
        if (fragmentByTag == null) {
            dialog.setCancelable(false);
            dialog.show(getSupportFragmentManager(), TAG);
        }
    }
}
