/*
 * Shows a congratulation dialog for a confirmed contract: the contract number travels from
 * newInstance through the fragment arguments, is read back in onCreate and is formatted into the
 * subtitle once the view exists. The confirm button dismisses the dialog and then hands control to
 * the inherited onConfirmClick.
 */
package com.pelvezo.hccn.capp.ui.fragment.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelvezo.hccn.capp.R;
import com.pelvezo.hccn.capp.presenter.CCCongratulationDialogPresenter;

/**
 * {@link com.pelvezo.hccn.capp.ui.common.fragment.dialog.BaseMvpDialogFragment} provides
 * congratulation screen for contract confirmation.
 *
 */
public class CCCongratulationDialog extends ContractConfirmationDialog<CCCongratulationDialogPresenter> {

    private static final String ARG_CONTRACT_NUMBER = "contract_number";

    @BindView(R.id.txt_subtitle)
    TextView vTextSubtitle;

    private String mContractNo;

    /**
     * Values go into the arguments bundle so they survive recreation by the system. The dialog id
     * key is written only for a non-null id, while the contract number is stored even when it is
     * null.
     */
    public static CCCongratulationDialog newInstance(final Integer dialogId, final String contractNumber) {
        final CCCongratulationDialog ccCongratulationDialog = new CCCongratulationDialog();
        final Bundle args = new Bundle();

        if (dialogId != null) {
            args.putInt("KEY_DIALOG_ID", dialogId);
        }

        args.putString(ARG_CONTRACT_NUMBER, contractNumber);
        ccCongratulationDialog.setArguments(args);
        return ccCongratulationDialog;
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Bundle args = getArguments();

        if (args != null) {
            mContractNo = args.getString(ARG_CONTRACT_NUMBER);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        onResumeDialogWidth(vContainer);
    }

    @Override
    public void onViewCreated(final android.view.View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onCreate has already run by this point, so mContractNo is set, or is null when no
        // arguments were given.
        vTextSubtitle.setText(getString(R.string.cc_congrat_subtitle, getContractNumber()));
    }

    @OnClick(R.id.btn_confirm)
    public void onConfirmBtnClicked() {
        // Dismissal happens before the confirm callback, so the callback runs with the dialog
        // already closing.
        getDialog().dismiss();
        onConfirmClick();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_cc_congratulation;
    }

    @Override
    protected void inject() {
        getDialogComponent().inject(this);
    }

    private String getContractNumber() {
        return mContractNo;
    }
}
