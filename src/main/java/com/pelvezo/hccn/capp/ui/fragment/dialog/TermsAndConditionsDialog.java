/*
 * Shows the terms as HTML in a scrollable message view and, when allowed, flips the button area to
 * its second set of buttons. newInstance stores the allowAccept flag and onCreate restores it.
 * onViewCreated applies the text and picks the button child once the layout from getLayoutId has
 * been bound.
 */
package com.pelvezo.hccn.capp.ui.fragment.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.ViewFlipper;

import butterknife.BindView;

import com.pelvezo.hccn.capp.R;

public class TermsAndConditionsDialog extends GeneralMessageDialog {

    private static final String KEY_ALLOW_ACCEPT = "ALLOW_ACCEPT";

    private boolean mAllowAccept;

    @BindView(R.id.flipper_buttons)
    protected ViewFlipper vFlipperButtons;

    public static TermsAndConditionsDialog newInstance(Integer dialogId, boolean allowAccept) {
        TermsAndConditionsDialog fragment = new TermsAndConditionsDialog();

        Bundle args = new Bundle();
        if (dialogId != null) {
            args.putInt("DIALOG_ID", dialogId);
        }
        args.putBoolean(KEY_ALLOW_ACCEPT, allowAccept);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            // A missing key reads as false, which leaves the flipper on its first child.
            mAllowAccept = getArguments().getBoolean(KEY_ALLOW_ACCEPT, false);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_terms_and_conditions;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Html.fromHtml turns the string resource's markup into styled text.
        // ScrollingMovementMethod lets the TextView itself scroll when the terms are taller than
        // the view.
        vMessageView.setText(Html.fromHtml(getString(R.string.reg_terms_msg)));
        vMessageView.setMovementMethod(new ScrollingMovementMethod());

        if (mAllowAccept) {
            // showNext moves from the flipper's first child to its second. With allowAccept false,
            // the first child stays shown.
            vFlipperButtons.showNext();
        }
    }
}
