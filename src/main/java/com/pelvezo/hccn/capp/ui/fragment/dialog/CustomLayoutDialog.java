/*
 * Builds a message dialog whose body is an extra view placed inside a FrameLayout container, on
 * top of the icon, message and button handling inherited from GeneralMessageDialog. The factory
 * methods store a layout resource, button texts, an optional id and icon, and the cancelable flag
 * in the arguments, and onCreate reads them back. onViewCreated first lets the base class set up
 * the icon, message and buttons, then inserts the view that createCustomView returns. Subclasses
 * can replace createCustomView to build and fill their own view.
 */
package com.pelvezo.hccn.capp.ui.fragment.dialog;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.pelvezo.hccn.capp.App;
import com.pelvezo.hccn.capp.R;

public class CustomLayoutDialog extends GeneralMessageDialog {

    public static final String KEY_CUSTOM_LAYOUT = "KEY_CUSTOM_LAYOUT";

    /**
     * Read from the arguments, it stays 0 if the key was never stored, and only the default
     * createCustomView uses it.
     */
    private int mCustomLayoutRes;

    @BindView(R.id.layout_custom)
    FrameLayout vLayoutCustom;

    public static CustomLayoutDialog newInstance(Integer dialogId, Integer iconRes,
                                                 int customLayoutRes, int btnTextRes) {
        Resources resources = App.getInstance().getApplicationContext().getResources();
        String buttonText = resources.getString(btnTextRes);
        // Passing null action text leaves the second-button key out, so the base dialog shows a
        // single button.
        return newInstance(dialogId, iconRes, customLayoutRes, buttonText, null, false);
    }

    public static CustomLayoutDialog newInstance(Integer dialogId, Integer iconRes,
                                                 int customLayoutRes, int btnCloseTextRes,
                                                 int btnActionTextRes) {
        Resources resources = App.getInstance().getApplicationContext().getResources();
        String btnCloseText = resources.getString(btnCloseTextRes);
        String btnActionText = resources.getString(btnActionTextRes);
        return newInstance(dialogId, iconRes, customLayoutRes, btnCloseText, btnActionText, false);
    }

    public static CustomLayoutDialog newInstance(Integer dialogId, Integer iconRes,
                                                 int customLayoutRes, String btnCloseText,
                                                 String btnActionText, boolean isCancelable) {
        CustomLayoutDialog fragment = new CustomLayoutDialog();
        Bundle args = new Bundle();
        args.putString(KEY_FIRST_BUTTON_TEXT, btnCloseText);
        if (dialogId != null) {
            args.putInt(KEY_DIALOG_ID, dialogId);
        }
        // If the action text is null or empty, the key stays absent, mSecondButtonText stays null
        // and the buttons flipper shows the one-button child.
        if (!TextUtils.isEmpty(btnActionText)) {
            args.putString(KEY_SECOND_BUTTON_TEXT, btnActionText);
        }
        if (iconRes != null) {
            args.putInt(KEY_ICON, iconRes);
        }
        args.putBoolean(KEY_CANCELABLE, isCancelable);
        args.putInt(KEY_CUSTOM_LAYOUT, customLayoutRes);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            mCustomLayoutRes = getArguments().getInt(KEY_CUSTOM_LAYOUT);
            // The base onCreate never sets this, so it is read here. onCreateDialog and onCancel
            // later use it to decide whether outside taps and back presses cancel the dialog.
            mIsCancelable = getArguments().getBoolean(KEY_CANCELABLE, false);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        View customView = createCustomView(getLayoutInflater(savedInstanceState));
        vLayoutCustom.addView(customView);
    }

    /**
     * Creates custom view. This method is expected to be overridden for building custom view as
     * needed.
     *
     * @param layoutInflater Inflater of this fragment.
     * @return View instance to be added to the custom layout container ({@code vLayoutCustom}).
     */
    protected View createCustomView(LayoutInflater layoutInflater) {
        // attachToRoot is false, so the layout params resolve against the container while addView
        // in onViewCreated attaches the view exactly once. With true, inflate would return the
        // container itself.
        return layoutInflater.inflate(mCustomLayoutRes, vLayoutCustom, false);
    }
}
