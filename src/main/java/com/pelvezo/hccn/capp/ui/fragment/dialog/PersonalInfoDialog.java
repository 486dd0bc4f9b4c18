package com.pelvezo.hccn.capp.ui.fragment.dialog;

import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;

import com.pelvezo.hccn.capp.R;

/**
 * Call dialog of the personal info screen: the text before the call icon is black instead of
 * gray. It binds no views of its own, so CallMessageDialog_ViewBinding serves it.
 */
public class PersonalInfoDialog extends CallMessageDialog {

    public static PersonalInfoDialog newInstance(@Nullable Integer dialogId,
                                                 @Nullable Integer icon,
                                                 @DrawableRes Integer iconSpannable,
                                                 final String messageBeforeIcon,
                                                 final String messageAfterIcon,
                                                 final String firstButtonText,
                                                 final String secondButtonText) {
        final PersonalInfoDialog fragment = new PersonalInfoDialog();
        fragment.setArguments(prepareDialogArgs(dialogId,
                icon,
                iconSpannable,
                messageBeforeIcon,
                messageAfterIcon,
                firstButtonText,
                secondButtonText));
        return fragment;
    }

    @Override
    protected int getMessageBeforeTextColor() {
        return R.color.black;
    }
}
