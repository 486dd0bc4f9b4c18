/*
 * Builds and handles an error dialog whose single button shows a phone number as its label.
 * newInstance packs the title, text, icon, id and cancel flag into the argument Bundle under the
 * keys that CustomErrorDialog reads in onCreate, so the inherited error view shows them. Only the
 * layout and the button handler differ from the parent.
 */
package com.pelvezo.hccn.capp.ui.fragment.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;

import butterknife.OnClick;
import butterknife.Optional;

import com.pelvezo.hccn.capp.R;

public class CallErrorDialog extends CustomErrorDialog {

    /**
     * Delegates with isCancelable set to false.
     */
    public static CallErrorDialog newInstance(@Nullable Integer dialogId,
                                              @Nullable Integer icon,
                                              String errTitle,
                                              String errText,
                                              String phoneNum) {
        return CallErrorDialog.newInstance(dialogId, icon, errTitle, errText, phoneNum, false);
    }

    public static CallErrorDialog newInstance(@Nullable Integer dialogId,
                                              @Nullable Integer icon,
                                              String errTitle,
                                              String errText,
                                              String phoneNum,
                                              boolean isCancelable) {
        final CallErrorDialog fragment = new CallErrorDialog();

        final Bundle args = new Bundle();
        // The phone number becomes the first button's label, and no second button key is written.
        args.putString("FIRST_BUTTON_TEXT", phoneNum);

        if (dialogId != null) {
            args.putInt("DIALOG_ID", dialogId);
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
    protected int getLayoutId() {
        return R.layout.dialog_call_error;
    }

    @Optional
    @OnClick(R.id.btn_phone_ok)
    @Override
    public void onCloseButtonClicked() {
        // Dismisses the dialog, then passes RESULT_CLOSE to sendOnClickEvent.
        getDialog().dismiss();
        sendOnClickEvent(RESULT_CLOSE);
    }
}
