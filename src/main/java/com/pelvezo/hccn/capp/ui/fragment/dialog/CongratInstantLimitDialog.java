/*
 * Shows a congratulation dialog whose subtitle states a numeric limit highlighted in red.
 * newInstance stores the limit, an optional dialog id and an OK label taken from application
 * resources. onCreate reads the limit and makes the dialog cancelable, and onViewCreated formats
 * the subtitle through createLimitString.
 */
package com.pelvezo.hccn.capp.ui.fragment.dialog;

import android.app.Dialog;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.pelvezo.hccn.capp.App;
import com.pelvezo.hccn.capp.R;

public class CongratInstantLimitDialog extends GeneralMessageDialog {

    private static final String KEY_LIMIT = "LIMIT";

    @BindView(R.id.txt_subtitle)
    TextView vTxtSubtitle;

    private int mLimit;

    public static CongratInstantLimitDialog newInstance(Integer dialogId,
                                                        int limit) {

        final CongratInstantLimitDialog fragment = new CongratInstantLimitDialog();

        // The method is static and runs before the fragment is attached, so resources come from
        // the application context.
        Resources resources = App.getInstance().getApplicationContext().getResources();

        final Bundle args = new Bundle();
        if (dialogId != null) {
            args.putInt("DIALOG_ID", dialogId);
        }
        args.putInt(KEY_LIMIT, limit);
        args.putString("FIRST_BUTTON_TEXT",
                resources.getString(R.string.general_message_dialog_ok));

        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // A missing key yields 0.
            mLimit = getArguments().getInt(KEY_LIMIT);
        }

        // Set after super.onCreate, so it overrides whatever value the base class chose.
        mIsCancelable = true;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        // A transparent window background leaves only the layout's own background visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        return dialog;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_congratulations_il;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        vTxtSubtitle.setText(createLimitString());
    }

    private SpannableString createLimitString() {

        String subtitleString = getString(R.string.congrat_i_l_subtitle);

        String limitStr = String.valueOf(mLimit);

        // The span is computed on the unformatted template. The placeholder's index is also where
        // the number starts after format, and the number's length sets the end. Example: a
        // placeholder at index 8 with mLimit 5000 gives the span 8..12. This holds only if the
        // template contains %1$s and no earlier format specifier changes length; otherwise start
        // is -1 or the span shifts.
        int start = subtitleString.indexOf("%1$s");
        int end = start + limitStr.length();

        final SpannableString text = new SpannableString(String.format(subtitleString, limitStr));

        text.setSpan(
                new TextAppearanceSpan(getContext(),
                        R.style.AppTheme_Text_Red),
                start,
                end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return text;
    }
}
