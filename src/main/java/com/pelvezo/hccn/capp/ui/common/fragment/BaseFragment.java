package com.pelvezo.hccn.capp.ui.common.fragment;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.res.ResourcesCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.pelvezo.hccn.capp.App;
import com.pelvezo.hccn.capp.R;
import com.pelvezo.hccn.capp.injection.component.FragmentComponent;
import com.pelvezo.hccn.capp.injection.module.FragmentModule;
import com.pelvezo.hccn.capp.ui.common.activity.BaseActivity;
import com.pelvezo.hccn.capp.ui.common.fragment.dialog.BaseDialogFragment;
import com.pelvezo.hccn.capp.ui.fragment.dialog.CallErrorDialog;
import com.pelvezo.hccn.capp.ui.fragment.dialog.CallMessageDialog;
import com.pelvezo.hccn.capp.ui.fragment.dialog.CustomErrorDialog;
import com.pelvezo.hccn.capp.ui.fragment.dialog.CustomLayoutDialog;
import com.pelvezo.hccn.capp.ui.fragment.dialog.GeneralMessageDialog;
import com.pelvezo.hccn.capp.ui.fragment.dialog.TermsAndConditionsDialog;
import com.pelvezo.hccn.capp.util.CappUtils;
import com.pelvezo.hccn.capp.util.Log;
import com.pelvezo.hccn.capp.util.ResourceUtils;

/**
 * Extend {@link BaseFragment} to create new fragments and Don't forget to respect general
 * code arrangement:
 *
 * Public API
 * EventBus subscribers and publishers
 * Fragment lifecycle
 * Views
 * Lifecycle events
 * Action callbacks
 * Toolbar events
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Id for not found document viewer dialog
     */
    protected static int DOCUMENT_VIEWER_MISSING_DIALOG_ID = 100;
    /**
     * The request goes through the host activity, so the permission result is delivered to the
     * activity.
     */
    private static final int PERMISSION_WRITE_EXTERNAL_REQUEST = 1;

    private Unbinder mUnbinder;

    private FragmentComponent mFragmentComponent;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // getResourceEntryName throws if getLayoutId() is not a valid resource id.
        Log.d(getResources().getResourceEntryName(getLayoutId()));
        View view = inflater.inflate(getLayoutId(), container, false);

        // The component must exist before inject(), since subclasses inject through
        // getFragmentComponent(). It is rebuilt each time the view is created.
        mFragmentComponent = App.getApplication(getContext())
                .getComponent()
                .fragmentComponent(new FragmentModule(this));

        inject();

        // The unbinder is tied to this view instance and is released in onDestroyView.
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Extend this method to inject all fragment dependencies.
     *
     * @see FragmentComponent
     * @see FragmentModule
     */
    protected abstract void inject();

    @LayoutRes
    protected abstract int getLayoutId();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops bound view references so they don't outlive the destroyed view while the fragment
        // remains.
        mUnbinder.unbind();
    }

    /**
     * Display basic alert dialog to inform a user about some action.One button - "OK".
     * Not closable by back button.
     *
     * @param iconResId     dialog icon
     * @param dialogMessage tex t that will be shown
     */
    protected void showOkDialog(Integer iconResId, String dialogMessage) {
        // Passing a null id gives the shared tag "base_dialog_", so this dialog is skipped while
        // any other id-less dialog is showing.
        showOkDialog(null, iconResId, dialogMessage);
    }

    /**
     * Display basic alert dialog to inform a user about some action.One button - "OK".
     * Dialog ss not closable by back button.
     *
     * @param dialogId      if dialog id is not null and that dialog is already visible with the same dialogId,
     *                      new one wont be created on top of existing one.
     * @param iconResId     dialog icon
     * @param dialogMessage text that will be shown
     */
    protected void showOkDialog(Integer dialogId, Integer iconResId, String dialogMessage) {
        showOkDialog(dialogId, iconResId, dialogMessage, false);
    }

    /**
     * Display basic alert dialog to inform a user about some action.One button - "OK".
     * Dialog is not closable by back button.
     *
     * @param dialogId          if dialog id is not null and that dialog is already visible with the same dialogId,
     *                          new one wont be created on top of existing one.
     * @param iconResId         dialog icon
     * @param dialogMessage     text that will be shown
     * @param okButtonLabelText text that will be shown on ok button
     */
    protected void showOkDialog(Integer dialogId, Integer iconResId, String dialogMessage, String okButtonLabelText) {
        // okButtonLabelText fills the ok slot. There is no second button and no message scaling,
        // and the dialog is never cancelable.
        showGeneralDialog(
                dialogId,
                iconResId,
                dialogMessage,
                null,
                okButtonLabelText,
                null,
                false);
    }

    /**
     * Display basic alert dialog to inform a user about some action.One button - "OK".
     *
     * @param iconResId     dialog icon
     * @param dialogMessage text that will be shown
     * @param cancelable    if true dialog can be closed by touching outside of dialog or by back button
     */
    protected void showOkDialog(Integer iconResId, String dialogMessage, boolean cancelable) {
        showOkDialog(null, iconResId, dialogMessage, cancelable);
    }

    /**
     * Display basic alert dialog to inform a user about some action.One button - "OK".
     *
     * @param dialogId      if dialog id is not null and that dialog is already visible with the same dialogId,
     *                      new one wont be created on top of existing one.
     * @param iconResId     dialog icon
     * @param dialogMessage text that will be shown
     * @param cancelable    if true dialog can be closed by touching outside of dialog or by back button
     */
    protected void showOkDialog(Integer dialogId, Integer iconResId, String dialogMessage, boolean cancelable) {
        showGeneralDialog(
                dialogId,
                iconResId,
                dialogMessage,
                null,
                getString(R.string.general_message_dialog_ok),
                null,
                cancelable);
    }

    /**
     * Display basic alert dialog to inform a user about some action.One button - "I SEE".
     * Dialog can be closed by touching outside of dialog or by back button.
     *
     * @param dialogId     if dialog id is not null and that dialog is already visible with the same dialogId,
     *                     new one wont be created on top of existing one.
     * @param appPermision name of application permission which is missing ie. Manifest.permission.CAMERA
     */
    protected void showAllowPermissionDialog(Integer dialogId, String appPermision) {
        // Unlisted permissions leave the title empty. A null appPermision throws
        // NullPointerException from the string switch.
        String title = "";
        switch (appPermision) {
            case Manifest.permission.CAMERA:
                title = getString(R.string.settings_permission_allow_camera);
                break;
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
            // Both storage permissions share the gallery message.
            case Manifest.permission.READ_EXTERNAL_STORAGE:
                title = getString(R.string.settings_permission_allow_gallery);
                break;
            case Manifest.permission.READ_PHONE_STATE:
                title = getString(R.string.settings_permission_allow_phone);
                break;
        }
        showGeneralDialog(
                dialogId,
                R.drawable.ic_warning,
                title,
                null,
                getString(R.string.general_message_dialog_i_see),
                null,
                true);
    }

    /**
     * Display basic alert dialog to inform a user about some action. Two buttons "CANCEL" and "CONFIRM"
     * Dialog is not closable by back button.
     *
     * @param dialogId      if dialog id is not null and that dialog is already visible with the same dialogId,
     *                      new one wont be created on top of existing one.
     * @param iconResId     dialog icon
     * @param dialogMessage text that will be shown
     */
    protected void showYesNoDialog(Integer dialogId, Integer iconResId, String dialogMessage) {
        // The CANCEL label goes in the okButtonText slot and CONFIRM in cancelButtonText.
        // GeneralMessageDialog decides which button each becomes.
        showGeneralDialog(dialogId,
                iconResId,
                dialogMessage,
                null,
                getString(R.string.general_message_dialog_cancel),
                getString(R.string.general_message_dialog_confirm),
                false);
    }

    /**
     * Display basic alert dialog to inform a user about some action.One button - "OK".
     * This dialog is not closable by back button.
     *
     * @param iconResId     dialog icon
     * @param dialogMessage text that will be shown
     */
    protected void showOkDialogMessageScaled(Integer iconResId, String dialogMessage) {
        // The horizontal scale for the message comes from a dimension resource and is boxed into
        // messageScaleX.
        float scaleX = ResourceUtils.getFloatFromResources(R.dimen.general_dialog_scale_x);
        showGeneralDialog(
                null,
                iconResId,
                dialogMessage,
                scaleX,
                getString(R.string.general_message_dialog_ok),
                null,
                false);
    }

    /**
     * Uses the same scaled message as showOkDialogMessageScaled, with CANCEL and CALL labels. It
     * is never cancelable.
     */
    protected void showCallDialog(Integer dialogId, Integer iconResId, String dialogMessage) {
        float scale = ResourceUtils.getFloatFromResources(R.dimen.general_dialog_scale_x);
        showGeneralDialog(
                dialogId,
                iconResId,
                dialogMessage,
                scale,
                getString(R.string.general_message_dialog_cancel),
                getString(R.string.general_message_dialog_call),
                false);
    }

    /**
     * Uses the platform call icon. The two-argument showDialog makes it non-cancelable.
     */
    protected void showCustomCallDialog(Integer dialogId, Integer iconResId, String message, String phone) {
        CallMessageDialog dialog = CallMessageDialog.newInstance(
                dialogId,
                iconResId,
                android.R.drawable.sym_action_call,
                message,
                phone,
                getString(R.string.general_message_dialog_cancel),
                getString(R.string.general_message_dialog_call)
        );

        showDialog(dialog, dialogId);
    }

    /**
     * Defaults to non-cancelable.
     */
    protected void showCustomDialog(Integer dialogId, Integer iconResId, @LayoutRes int messageLayoutResId, int buttonPositiveText) {
        showCustomDialog(dialogId, iconResId, messageLayoutResId, buttonPositiveText, false);
    }

    protected void showCustomDialog(Integer dialogId,
                                    Integer iconResId,
                                    @LayoutRes int messageLayoutResId,
                                    int buttonPositiveText,
                                    boolean cancelable) {
        CustomLayoutDialog dialog = CustomLayoutDialog.newInstance(dialogId,
                iconResId,
                messageLayoutResId,
                buttonPositiveText
        );
        showDialog(dialog, dialogId, cancelable);
    }

    protected void showCustomDialog(Integer dialogId, Integer iconResId, @LayoutRes int messageLayoutResId, int buttonPositiveText, int buttonNegativeTextResId) {
        showCustomDialog(dialogId, iconResId, messageLayoutResId, buttonPositiveText, buttonNegativeTextResId, false);
    }

    protected void showCustomDialog(Integer dialogId, Integer iconResId, @LayoutRes int messageLayoutResId, int buttonPositiveText, int buttonNegativeTextResId, boolean cancelable) {
        CustomLayoutDialog dialog = CustomLayoutDialog.newInstance(dialogId,
                iconResId,
                messageLayoutResId,
                buttonPositiveText,
                buttonNegativeTextResId
        );
        showDialog(dialog, dialogId, cancelable);
    }

    /**
     * Error dialogs are always non-cancelable, whichever overload is used.
     */
    protected void showErrorDialog(Integer dialogId, Integer iconResId, String errorTitle, String errorSubtitle, int buttonPositiveText) {
        CustomErrorDialog dialog = CustomErrorDialog.newInstance(dialogId,
                iconResId,
                errorTitle,
                errorSubtitle,
                buttonPositiveText
        );
        showDialog(dialog, dialogId, false);
    }

    protected void showErrorDialog(Integer dialogId, Integer iconResId, String errorTitle, String errorSubtitle, String buttonPositiveText) {
        CustomErrorDialog dialog = CustomErrorDialog.newInstance(dialogId,
                iconResId,
                errorTitle,
                errorSubtitle,
                buttonPositiveText
        );
        showDialog(dialog, dialogId, false);
    }

    protected void showErrorDialog(Integer dialogId, Integer iconResId, String errorTitle, String errorSubtitle, @StringRes int callBtnText, @StringRes int closeBtnText) {
        CustomErrorDialog dialog = CustomErrorDialog.newInstance(dialogId,
                iconResId,
                errorTitle,
                errorSubtitle,
                callBtnText,
                closeBtnText
        );
        showDialog(dialog, dialogId, false);
    }

    protected void showCallErrorDialog(Integer dialogId, Integer iconResId, String errorTitle, String errorSubtitle, String phoneNumber) {
        CallErrorDialog dialog = CallErrorDialog.newInstance(dialogId,
                iconResId,
                errorTitle,
                errorSubtitle,
                phoneNumber
        );
        showDialog(dialog, dialogId, false);
    }

    /**
     * The subtitle and OK label are fixed, and it shares the error-dialog rules, so it is
     * non-cancelable.
     */
    protected void showNoInternetConnectionDialog(Integer dialogId) {
        showErrorDialog(
                dialogId,
                R.drawable.ic_no_internet_connection,
                getString(R.string.error_no_internet_connection),
                getString(R.string.error_no_internet_connection_subtitle),
                R.string.general_message_dialog_ok);
    }

    /**
     * Shown through the two-argument showDialog, so it can't be dismissed by back or by an outside
     * touch.
     */
    protected void showTermsAndConditionsDialog(Integer dialogId, boolean withButtons) {
        TermsAndConditionsDialog dialog = TermsAndConditionsDialog.newInstance(dialogId,
                withButtons
        );
        showDialog(dialog, dialogId);
    }

    protected void showGeneralDialog(Integer dialogId,
                                     Integer dialogIconResId, String dialogMessage, Float messageScaleX,
                                     String okButtonText, String cancelButtonText, boolean cancelable) {
        // newInstance takes messageScaleX last, unlike this method's parameter order.
        GeneralMessageDialog dialog = GeneralMessageDialog.newInstance(dialogId, dialogIconResId, dialogMessage,
                okButtonText, cancelButtonText, messageScaleX
        );
        showDialog(dialog, dialogId, cancelable);
    }

    protected void showDialog(BaseDialogFragment dialog, Integer dialogId) {
        showDialog(dialog, dialogId, false);
    }

    protected void showDialog(BaseDialogFragment dialog, Integer dialogId, boolean cancelable) {
        // Every id-less dialog shares the tag "base_dialog_", so only one of them shows at a time.
        // The lookup uses the child manager, so dialogs the activity shows with the same id are
        // not seen.
        final String TAG = "base_dialog_" + (dialogId != null ? dialogId : "");
        Fragment fragmentByTag = getChildFragmentManager().findFragmentByTag(TAG);
        if (fragmentByTag == null) {
            // A non-cancelable dialog ignores both the back button and outside touches.
            dialog.setCancelable(cancelable);
            dialog.show(getChildFragmentManager(), TAG);
        }
    }

    /**
     * Does nothing while detached. Without storage permission it only asks for it; the document is
     * not opened after the grant unless this is called again.
     */
    protected void openDocumentFromUri(Uri uri, String mimeType) {
        if (getActivity() != null) {
            if (!CappUtils.appHasPermissions(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                ActivityCompat.requestPermissions(getActivity(),
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        PERMISSION_WRITE_EXTERNAL_REQUEST);

            } else {
                if (uri != null) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setDataAndType(uri, mimeType);
                        // Lets the chosen viewer read the uri's content.
                        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                        // Checking resolveActivity first avoids ActivityNotFoundException and
                        // shows a dialog instead.
                        if (intent.resolveActivity(getContext().getPackageManager()) != null) {
                            getContext().startActivity(intent);
                        } else {
                            //No Document Viewer is found
                            showOkDialog(DOCUMENT_VIEWER_MISSING_DIALOG_ID, R.drawable.ic_warning, getString(R.string.cc_external_app_missing));
                        }

                    } catch (Exception e) {
                        // Any other failure is only logged; the user sees nothing.
                        Log.e("Could not open the document", e);
                    }
                } else {
                    Log.e("Could not open the document. Uri is null");
                }
            }
        }
    }

    /**
     * @return base activity extended from your project
     */
    public BaseActivity getBaseActivity() {
        // Returns null when not added. It throws ClassCastException if the host activity doesn't
        // extend BaseActivity.
        return isAdded() ? (BaseActivity) getActivity() : null;
    }

    @SuppressWarnings("unused")
    public String getFragmentTag() {
        // The simple class name, so every instance of one class gets the same tag.
        return this.getClass().getSimpleName();
    }

    /**
     * Null until onCreateView has run.
     */
    protected FragmentComponent getFragmentComponent() {
        return mFragmentComponent;
    }

    protected int getColor(@ColorRes int resId) {
        // With a null theme the color is resolved without theme attributes. ResourcesCompat also
        // covers API levels that lack the themed getColor.
        return ResourcesCompat.getColor(getResources(), resId, null);
    }
}
