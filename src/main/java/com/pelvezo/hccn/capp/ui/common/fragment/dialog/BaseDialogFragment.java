/*
 * Base class for the app's dialog fragments: inflates the layout a subclass names in getLayoutId,
 * binds its views with ButterKnife and releases that binding in onDestroyView. It also offers
 * helpers for subclasses. One caps the dialog width after the first layout pass, using
 * onResumeDialogWidth and then setupMaxDialogWidth. Another shows child dialogs at most once per
 * tag, and another opens a document in an external viewer once storage permission is granted.
 * mUnbinder is set only in onCreateView, so onDestroyView relies on onCreateView having run first.
 */
package com.pelvezo.hccn.capp.ui.common.fragment.dialog;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.pelvezo.hccn.capp.R;
import com.pelvezo.hccn.capp.ui.common.activity.BaseActivity;
import com.pelvezo.hccn.capp.ui.fragment.dialog.CustomErrorDialog;
import com.pelvezo.hccn.capp.ui.fragment.dialog.GeneralMessageDialog;
import com.pelvezo.hccn.capp.util.CappUtils;
import com.pelvezo.hccn.capp.util.Log;

/**
 * Base dialogs class
 * This class should be extended by all dialog fragments.
 * It contains method to be used by all dialog fragments and
 * can be overridden to handle specific situations
 */
public abstract class BaseDialogFragment extends AppCompatDialogFragment {

    /**
     * Prefix for child dialog tags; showDialog appends the dialog id, so id 10 gives
     * "base_dialog_10" and a null id gives the prefix alone.
     */
    public static final String DIALOG_FRAGMENT_TAG = "base_dialog_";

    /**
     * Request code passed to ActivityCompat.requestPermissions; the grant result goes to the host
     * activity's onRequestPermissionsResult and is identified by this code.
     */
    private static final int PERMISSION_WRITE_EXTERNAL_REQUEST = 1;

    /**
     * Id of the "external app missing" dialog shown by openDocumentFromUri; through showDialog it
     * also forms that dialog's tag, "base_dialog_10".
     */
    protected static int DOCUMENT_VIEWER_MISSING_DIALOG_ID = 10;

    /**
     * Holds the view bindings from onCreateView until onDestroyView; it stays null before the view
     * is created.
     */
    private Unbinder mUnbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passing false for attachToRoot returns the inflated view itself; the container only
        // supplies layout params.
        View v = inflater.inflate(getLayoutId(), container, false);
        mUnbinder = ButterKnife.bind(this, v);

        return v;
    }

    @CallSuper
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears the bound view references so this fragment does not keep the destroyed
        // view hierarchy alive.
        mUnbinder.unbind();
    }

    /**
     * Layout resource that onCreateView inflates for every subclass.
     */
    @LayoutRes
    protected abstract int getLayoutId();

    /**
     * Register {@link android.view.ViewTreeObserver.OnGlobalLayoutListener OnGlobalLayoutListener} to
     * observe view layout changes and call {@link #setupMaxDialogWidth(View, ViewTreeObserver.OnGlobalLayoutListener) onGlobalLayout}.
     */
    protected void onResumeDialogWidth(final View dialogContainer) {
        // Stretches the window to full width first, so the next layout measures at full width; the
        // listener then narrows it if that is wider than the maximum.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        final ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener =
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Here this is the anonymous listener itself, passed so
                        // setupMaxDialogWidth can unregister it; the width is therefore adjusted
                        // once per registration.
                        setupMaxDialogWidth(dialogContainer, this);
                    }
                };
        // The callback runs after the next layout pass, when the decor view has a real width.
        dialogContainer.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
    }

    /**
     * Removes the given layout listener and limits the dialog width to
     * {@code R.dimen.general_dialog_max_width}.
     *
     * @param dialogContainer view observed by the listener
     * @param onGlobalLayoutListener listener to remove
     */
    protected void setupMaxDialogWidth(
            View dialogContainer,
            ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener) {
        // check if API is lower than 16
        if (Build.VERSION.SDK_INT < 16) {
            // Below API 16 only the older, misspelled removal method exists, so the branch picks
            // the variant the running platform has.
            dialogContainer.getViewTreeObserver()
                    .removeGlobalOnLayoutListener(onGlobalLayoutListener);
        } else {
            dialogContainer.getViewTreeObserver()
                    .removeOnGlobalLayoutListener(onGlobalLayoutListener);
        }
        Window window = getDialog().getWindow();
        // The measured width is 0 if no layout has happened yet, in which case the limit below is
        // never applied.
        int dialogWidth = window.getDecorView().getWidth();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // getDimension returns pixels as a float. If it resolves to 400 px, a 1080 px wide decor
        // is cut to 400, while a 360 px decor keeps MATCH_PARENT.
        final float maxWidth =
                getResources().getDimension(R.dimen.general_dialog_max_width);
        // limit the dialog width to the maximum allowed width
        if (dialogWidth > maxWidth) {
            layoutParams.width = (int) maxWidth;
        }
        // The attributes are written back even when unchanged, which re-applies the current
        // layout.
        window.setAttributes(layoutParams);
    }

    /**
     * The dialog is never cancelable, and its id forms the tag, so a repeat call with the same id
     * while it is shown does nothing.
     */
    protected void showOkDialog(Integer dialogId, Integer iconRes, String message) {
        GeneralMessageDialog dialog =
                GeneralMessageDialog.newInstance(dialogId, iconRes, message);
        showDialog(dialog, dialogId, false);
    }

    protected void showNoInternetConnectionDialog(Integer dialogId) {
        CustomErrorDialog dialog =
                CustomErrorDialog.newInstance(dialogId,
                        R.drawable.ic_no_internet_connection,
                        getString(R.string.error_no_internet_connection),
                        getString(R.string.error_no_internet_connection_subtitle),
                        R.string.general_message_dialog_ok);

        // Shown through showDialog, so the no-connection dialog is not cancelable and appears once
        // per dialogId.
        showDialog(dialog, dialogId, false);
    }

    /**
     * Dialogs go to the child fragment manager, so they belong to this dialog. If a fragment with
     * the same tag already exists, for example one restored after recreation, the new instance is
     * dropped and isCancelable is not applied to anything.
     */
    protected void showDialog(BaseDialogFragment dialog, Integer dialogId, boolean isCancelable) {
        String dialogTag = DIALOG_FRAGMENT_TAG;
        if (dialogId != null) {
            dialogTag = dialogTag + dialogId;
        }
        Fragment existingFragment = getChildFragmentManager().findFragmentByTag(dialogTag);
        if (existingFragment == null) {
            dialog.setCancelable(isCancelable);
            dialog.show(getChildFragmentManager(), dialogTag);
        }
    }

    /**
     * Try to open document from uri in an external viewer app
     *
     * @param documentUri document URI
     * @param mimeType    type of the opened document
     */
    protected void openDocumentFromUri(Uri documentUri, String mimeType) {
        // Without a host activity, neither the permission request nor the viewer lookup can run,
        // so nothing happens.
        if(getActivity() == null) return;
        // If permission is missing, only the request is sent and the document is not opened; the
        // caller must invoke this again after the grant.
        if (!CappUtils.appHasPermissions(getContext(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            ActivityCompat.requestPermissions(getActivity(),
                    new String[]{ Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    PERMISSION_WRITE_EXTERNAL_REQUEST);
        } else if (documentUri != null) {
            // create intent for displaying the selected document in the appropriate activity
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(documentUri, mimeType);
            // setFlags replaces all flags with the read grant, which lets the viewer app read a
            // content URI it does not own.
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // show a dialog if no document viewer exists
            if (intent.resolveActivity(getContext().getPackageManager()) != null) {
                getContext().startActivity(intent);
            } else {
                // With no activity able to handle ACTION_VIEW for this MIME type, the user sees
                // the warning dialog instead of an ActivityNotFoundException.
                showOkDialog(DOCUMENT_VIEWER_MISSING_DIALOG_ID, R.drawable.ic_warning, getString(R.string.cc_external_app_missing));
            }
        } else {
            // A null URI is only logged; the user gets no feedback.
            Log.e("Could not open the document. Uri is null");
        }
    }

    public BaseActivity getBaseActivity() {
        // Returns null when the fragment is not added; the cast assumes the host activity is a
        // BaseActivity.
        return isAdded() ? (BaseActivity) getActivity() : null;
    }

    public String getFragmentTag() {
        // Yields the runtime subclass's simple name, so each dialog subclass gets a distinct tag
        // without overriding this method.
        return getClass().getSimpleName();
    }
}
