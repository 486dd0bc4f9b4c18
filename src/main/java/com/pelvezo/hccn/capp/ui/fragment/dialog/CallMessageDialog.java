/*
 * Shows a message dialog whose text is one line: a leading message, an inline drawable, then a
 * trailing message. newInstance stores the parts through prepareDialogArgs, and onCreate reads
 * them back. onViewCreated then joins them in createDialogMessage into a SpannableStringBuilder
 * and sets it on the message TextView. Subclasses can reuse prepareDialogArgs for their own
 * instances and can override getMessageBeforeTextColor to recolor the leading text.
 */
package com.pelvezo.hccn.capp.ui.fragment.dialog;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.pelvezo.hccn.capp.R;

public class CallMessageDialog extends GeneralMessageDialog {

    /**
     * Argument keys for the text before the icon, the text after it, and the drawable resource
     * placed between them.
     */
    public static final String KEY_MESSAGE_BEFORE_ICON = "KEY_MESSAGE_BEFORE_ICON";
    public static final String KEY_MESSAGE_AFTER_ICON = "KEY_MESSAGE_AFTER_ICON";
    public static final String KEY_ICON_SPANNABLE = "KEY_ICON_SPANNABLE";

    @BindView(R.id.message)
    TextView vMessage;

    protected Integer mImageBetweenRes;
    protected String mMessageAfterIcon;
    Drawable mImageBetween;

    private String mMessageBeforeIcon;

    public static CallMessageDialog newInstance(@Nullable Integer dialogId,
                                                @Nullable Integer icon,
                                                @DrawableRes Integer iconSpannable,
                                                final String messageBeforeIcon,
                                                final String messageAfterIcon,
                                                final String firstButtonText,
                                                final String secondButtonText) {

        final CallMessageDialog fragment = new CallMessageDialog();

        fragment.setArguments(prepareDialogArgs(dialogId,
                icon,
                iconSpannable,
                messageBeforeIcon,
                messageAfterIcon,
                firstButtonText,
                secondButtonText));

        return fragment;
    }

    /**
     * Builds the argument Bundle. dialogId and icon are written only when non-null, so readers
     * fall back to their defaults when these keys are absent. putInt unboxes iconSpannable, so it
     * must be non-null.
     */
    protected static Bundle prepareDialogArgs(@Nullable Integer dialogId,
                                              @Nullable Integer icon,
                                              @DrawableRes Integer iconSpannable,
                                              final String messageBeforeIcon,
                                              final String messageAfterIcon,
                                              final String firstButtonText,
                                              final String secondButtonText) {

        final Bundle args = new Bundle();
        args.putString(KEY_MESSAGE_BEFORE_ICON, messageBeforeIcon);
        args.putString(KEY_MESSAGE_AFTER_ICON, messageAfterIcon);
        args.putString("FIRST_BUTTON_TEXT", firstButtonText);
        args.putString("SECOND_BUTTON_TEXT", secondButtonText);
        args.putInt(KEY_ICON_SPANNABLE, iconSpannable);

        if (dialogId != null) {
            args.putInt("DIALOG_ID", dialogId);
        }

        if (icon != null) {
            args.putInt("ICON", icon);
        }

        return args;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // getInt yields 0 when the key is missing, so mImageBetweenRes is non-null whenever
            // arguments exist.
            this.mImageBetweenRes = getArguments().getInt(KEY_ICON_SPANNABLE);
            this.mMessageBeforeIcon = getArguments().getString(KEY_MESSAGE_BEFORE_ICON);
            this.mMessageAfterIcon = getArguments().getString(KEY_MESSAGE_AFTER_ICON);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        createDialogMessage();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_call_message;
    }

    private void createDialogMessage() {

        final String gap = " ";

        String finalMessage;

        // Two gaps follow the leading text, and the second is later covered by the image span, so
        // one visible space separates the text from the icon. Example: before "Call" and after
        // "now" give "Call  now" (9 chars). With only the trailing text the result is "  now", and
        // with neither it is a single space that only carries the icon.
        if (mMessageBeforeIcon != null && mMessageAfterIcon != null) {
            finalMessage = mMessageBeforeIcon + gap + gap + mMessageAfterIcon;
        } else if (mMessageBeforeIcon != null) {
            finalMessage = mMessageBeforeIcon + gap + gap;
        } else if (mMessageAfterIcon != null) {
            finalMessage = gap + gap + mMessageAfterIcon;
        } else {
            finalMessage = gap;
        }

        SpannableStringBuilder spannable = new SpannableStringBuilder(finalMessage);

        if (mImageBetweenRes != null) {
            // The final argument 0 is ImageSpan's ALIGN_BOTTOM alignment. The drawable is tinted
            // gray_darker with SRC_IN, which keeps its shape and replaces its colors.
            ImageSpan imgSpan = new ImageSpan(getBaseActivity(), mImageBetweenRes, 0);
            imgSpan.getDrawable().setColorFilter(
                    ContextCompat.getColor(getContext(), R.color.gray_darker),
                    PorterDuff.Mode.SRC_IN);

            if (mMessageBeforeIcon != null) {
                // Because finalMessage starts with mMessageBeforeIcon, indexOf returns 0, and the
                // span runs from length + 1 to length + 2, covering the second gap. For "Call
                // now" that is 5..6, which leaves the space at index 4 visible.
                spannable.setSpan(imgSpan,
                        finalMessage.indexOf(mMessageBeforeIcon) +
                                mMessageBeforeIcon.length() +
                                gap.length(),
                        finalMessage.indexOf(mMessageBeforeIcon) +
                                mMessageBeforeIcon.length() +
                                gap.length() +
                                1,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                // Colors only the leading text, from 0 to its length (0..4 in the example), using
                // the color from getMessageBeforeTextColor.
                spannable.setSpan(
                        new ForegroundColorSpan(ContextCompat.getColor(getContext(), getMessageBeforeTextColor())),
                        0,
                        finalMessage.indexOf(mMessageBeforeIcon) + mMessageBeforeIcon.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                // With no leading text, the icon takes the first character: the first gap of "
                // now", or the lone space.
                spannable.setSpan(imgSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        vMessage.setText(spannable);
    }

    /**
     * Color resource for the leading text. Overriding it changes only that part, since the
     * trailing text keeps the TextView's own color.
     */
    protected int getMessageBeforeTextColor() {
        return R.color.gray_darker;
    }
}
