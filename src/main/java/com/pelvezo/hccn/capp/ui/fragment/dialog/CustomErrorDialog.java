/*
 * Shows an error dialog with a title, a subtitle, an optional icon and one or two buttons. Each
 * newInstance overload turns resource ids into text through application resources where needed and
 * ends in the seven-argument form, which writes all values into the argument Bundle. onCreate
 * reads back the title, subtitle and cancel flag. createCustomView then puts the title and
 * subtitle into the inflated error layout. CallErrorDialog reuses the two title keys.
 */
package com.pelvezo.hccn.capp.ui.fragment.dialog;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.pelvezo.hccn.capp.App;
import com.pelvezo.hccn.capp.R;

public class CustomErrorDialog extends CustomLayoutDialog {

    /**
     * Argument keys for the title and subtitle; subclasses write them too, so this onCreate can
     * read them.
     */
    public static final String KEY_ERROR_TITLE = "ERROR_TITLE";
    public static final String KEY_ERROR_SUBTITLE = "ERROR_SUBTITLE";

    private String mErrorTitle;
    private String mErrorSubTitle;

    /**
     * One-button form: the label resource is resolved here, the second button is null, and the
     * dialog is not cancelable.
     */
    public static CustomErrorDialog newInstance(@Nullable Integer dialogId,
                                                @Nullable Integer icon,
                                                String errTitle,
                                                String errText,
                                                @StringRes int buttonText) {

        Resources resources = App.getInstance().getApplicationContext().getResources();

        String buttons = resources.getString(buttonText);

        return CustomErrorDialog.newInstance(
                dialogId,
                icon,
                errTitle,
                errText,
                buttons,
                null,
                false);
    }

    /**
     * One-button form with a ready label: no second button, and not cancelable.
     */
    public static CustomErrorDialog newInstance(@Nullable Integer dialogId,
                                                @Nullable Integer icon,
                                                String errTitle,
                                                String errText,
                                                String buttons) {

        return CustomErrorDialog.newInstance(
                dialogId,
                icon,
                errTitle,
                errText,
                buttons,
                null,
                false);
    }

    /**
     * Two-button form: both label resources are resolved before delegation, and the dialog is not
     * cancelable.
     */
    public static CustomErrorDialog newInstance(@Nullable Integer dialogId,
                                                @Nullable Integer icon,
                                                String errTitle,
                                                String errText,
                                                @StringRes int firstButton,
                                                @StringRes int secondButton) {

        Resources resources = App.getInstance().getApplicationContext().getResources();

        String close = resources.getString(firstButton);
        String action = resources.getString(secondButton);

        return CustomErrorDialog.newInstance(
                dialogId,
                icon,
                errTitle,
                errText,
                close,
                action,
                false);
    }

    /**
     * Full form that every overload reaches. A null or empty secondButton leaves
     * SECOND_BUTTON_TEXT out of the Bundle rather than storing an empty label. A null dialogId or
     * icon likewise leaves out its key.
     */
    public static CustomErrorDialog newInstance(@Nullable Integer dialogId,
                                                @Nullable Integer icon,
                                                String errTitle,
                                                String errText,
                                                String firstButton,
                                                String secondButton,
                                                boolean isCancelable) {

        final CustomErrorDialog fragment = new CustomErrorDialog();

        final Bundle args = new Bundle();
        args.putString("FIRST_BUTTON_TEXT", firstButton);

        if (dialogId != null) {
            args.putInt("DIALOG_ID", dialogId);
        }

        if (!TextUtils.isEmpty(secondButton)) {
            args.putString("SECOND_BUTTON_TEXT", secondButton);
        }

        if (icon != null) {
            args.putInt("ICON", icon);
        }

        args.putString(KEY_ERROR_TITLE, errTitle);
        args.putString(KEY_ERROR_SUBTITLE, errText);
        args.putBoolean("CANCELABLE", isCancelable);

        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            this.mErrorTitle = getArguments().getString(KEY_ERROR_TITLE);
            this.mErrorSubTitle = getArguments().getString(KEY_ERROR_SUBTITLE);
            // Defaults to false when the flag is absent, matching the overloads that pass false.
            this.mIsCancelable = getArguments().getBoolean("CANCELABLE", false);
        }
    }

    @Override
    protected View createCustomView(LayoutInflater layoutInflater) {
        // vLayoutCustom is used only as the parent for layout parameters; attachToRoot false means
        // the returned view is not yet added to it.
        View errView = layoutInflater.inflate(R.layout.dialog_error, vLayoutCustom, false);

        ((TextView) errView.findViewById(R.id.txt_err_title)).setText(mErrorTitle);
        ((TextView) errView.findViewById(R.id.txt_err_subtitle)).setText(mErrorSubTitle);

        return errView;
    }
}
