/*
 * Shows a scrollable information dialog for one of two insurance kinds, picking the logo, title
 * and body layout from an InsuranceType passed through the fragment arguments. newInstance packs
 * the type and the include flag into the Bundle, and onCreate reads them back so they survive
 * fragment recreation. onViewCreated fills the bound views after the base class has inflated the
 * layout returned by getLayoutId. The OK button is shown only when the include flag is true.
 */
package com.pelvezo.hccn.capp.ui.fragment.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.pelvezo.hccn.capp.R;
import com.pelvezo.hccn.capp.model.contract.entity.InsuranceType;

public class InsuranceDialog extends GeneralMessageDialog {

    @BindView(R.id.img_insurance)
    ImageView vImgLogo;
    @BindView(R.id.txt_insurance_title)
    TextView vTxtTitle;
    @BindView(R.id.scrollView)
    ScrollView vScrollView;
    @BindView(R.id.btn_ok)
    View vOk;

    private static final String KEY_INSURANCE_TYPE = "KEY_INSURANCE_TYPE";
    private static final String KEY_INCLUDE = "KEY_INCLUDE";

    private InsuranceType mInsuranceType;
    private boolean mInclude;

    public static InsuranceDialog newInstance(Integer dialogId, InsuranceType insuranceType, boolean include) {
        InsuranceDialog fragment = new InsuranceDialog();

        Bundle args = new Bundle();

        // Arguments are stored only for a non-null type. With a null type the Bundle stays empty,
        // so the dialog id is dropped, onCreate reads a null type and false, and the dialog shows
        // no body and no OK button.
        if (insuranceType != null) {
            if (dialogId != null) {
                args.putInt("DIALOG_ID", dialogId);
            }
            args.putSerializable(KEY_INSURANCE_TYPE, insuranceType);
            args.putBoolean(KEY_INCLUDE, include);
        }

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mInsuranceType = (InsuranceType) getArguments().getSerializable(KEY_INSURANCE_TYPE);
            mInclude = getArguments().getBoolean(KEY_INCLUDE);
        }
        // The dialog is cancelable regardless of what the arguments hold.
        mIsCancelable = true;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // A transparent window background lets the layout's own background form the visible shape
        // instead of the default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return dialog;
    }

    @Override
    protected void updateButtonsState() {
        // Left empty, so the buttons stay as the layout and onViewCreated set them.
        return;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_insurance;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        LayoutInflater li = LayoutInflater.from(getContext());

        // A null type, or a type with no case here, leaves the layout's default logo and title and
        // an empty scroll area.
        if (mInsuranceType != null) switch (mInsuranceType) {
            case INSURANCE_NOTICE: {
                vImgLogo.setImageResource(R.drawable.ic_insurance_notice_dialog);
                vTxtTitle.setText(R.string.dialog_insurance_notice_title);

                // Inflated without a parent and added by hand. ScrollView accepts only one direct
                // child, so each case adds exactly one body view.
                View v = li.inflate(R.layout.insurance_notice_layout, null, false);
                vScrollView.addView(v);
                break;
            }
            case FLEXIBLE_PACKAGE: {
                vImgLogo.setImageResource(R.drawable.ic_flexible_package_dialog);
                vTxtTitle.setText(R.string.dialog_insurance_flexible_title);

                View v = li.inflate(R.layout.insurance_flexible_layout, null, false);
                vScrollView.addView(v);
                break;
            }
        }

        // GONE rather than INVISIBLE also frees the button's space in the layout.
        if (mInclude) {
            vOk.setVisibility(View.VISIBLE);
        } else {
            vOk.setVisibility(View.GONE);
        }
    }
}
