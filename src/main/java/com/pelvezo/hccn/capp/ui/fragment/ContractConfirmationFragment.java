package com.pelvezo.hccn.capp.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.pelvezo.hccn.capp.R;
import com.pelvezo.hccn.capp.presenter.ContractConfirmationPresenter;
import com.pelvezo.hccn.capp.ui.common.activity.BaseActivity;
import com.pelvezo.hccn.capp.ui.common.fragment.BaseMvpFragment;
import com.pelvezo.hccn.capp.ui.fragment.dialog.CCCongratulationDialog;
import com.pelvezo.hccn.capp.ui.fragment.dialog.CCDocumentsDialog;
import com.pelvezo.hccn.capp.ui.fragment.dialog.CCSmsDialog;
import com.pelvezo.hccn.capp.ui.fragment.dialog.listener.OnDialogButtonClickListener;
import com.pelvezo.hccn.capp.ui.fragment.dialog.listener.OnDialogCancelledListener;
import com.pelvezo.hccn.capp.ui.navigation.Navigator;
import com.pelvezo.hccn.capp.util.ResourceUtils;

import javax.inject.Inject;

/**
 * Shows the dialogs of the contract confirmation flow (documents, pin check, SMS, congratulation).
 */
public class ContractConfirmationFragment extends BaseMvpFragment<ContractConfirmationPresenter> implements
		OnDialogButtonClickListener,
		PinFragment.OnPinCheckListener,
		FragmentManager.OnBackStackChangedListener,
		OnDialogCancelledListener {

	/**
	 * Ids passed to showDialog and matched in onDialogBtnClick.
	 */
	private static final int DIALOG_CC_DOCUMENTS_ID = 1;
	private static final int DIALOG_CC_SMS_ID = 2;
	private static final int DIALOG_CC_CONGRATULATION_ID = 3;
	private static final int DIALOG_CC_ERROR = 4;

	private static final String ARG_CONTRACT_NO = "CONTRACT_NO";

	@Inject
	Navigator mNavigator;

	/**
	 * Contract number for which the dialogs are shown
	 */
	private String mContractNo;

	/**
	 * Whether is first contract confirmation step dialog visible
	 */
	private boolean mIsCcDialogVisible;

	/**
	 * Set by onPinChecked so the back stack change caused by popping the pin screen does not close
	 * this fragment.
	 */
	private boolean mIsPinVerified;

	public static ContractConfirmationFragment newInstance(String contractNo) {
		ContractConfirmationFragment fragment = new ContractConfirmationFragment();
		Bundle args = new Bundle();
		args.putString(ARG_CONTRACT_NO, contractNo);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// listen for child fragments back stack changes
		getChildFragmentManager().addOnBackStackChangedListener(this);

		// Without arguments, mContractNo stays null. That null then reaches the documents dialog
		// and the file cleanup.
		Bundle args = getArguments();
		if (args != null) {
			mContractNo = args.getString(ARG_CONTRACT_NO);
		}
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The documents dialog opens only while the flag is false, so a recreated view does not
		// stack a second copy.
		if (!mIsCcDialogVisible) {
			showDialog(CCDocumentsDialog.newInstance(DIALOG_CC_DOCUMENTS_ID, mContractNo), DIALOG_CC_DOCUMENTS_ID, true);
			mIsCcDialogVisible = true;
		}
	}

	@Override
	public void onBackStackChanged() {
		// if the pin was not just verified and the child back stack is empty, remove the fragment
		if (!mIsPinVerified && getChildFragmentManager().getBackStackEntryCount() == 0) {
			mIsCcDialogVisible = false;
			removeThisFragment();
		}
		// The reset happens after every change, so the pin skip covers only the next back stack
		// change.
		mIsPinVerified = false;
	}

	@Override
	public void onDialogCancelled(Integer dialogId) {
		removeThisFragment();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_contract_confirmation;
	}

	@Override
	protected void inject() {
		getFragmentComponent().inject(this);
	}

	@Override
	public void onPinChecked() {
		// fluid flow continues after pin verification was successful
		mIsPinVerified = true;
		// popBackStack is asynchronous. The resulting change reaches onBackStackChanged with
		// mIsPinVerified already true.
		getChildFragmentManager().popBackStack();

		showDialog(CCSmsDialog.newInstance(DIALOG_CC_SMS_ID), DIALOG_CC_SMS_ID, true);
	}

	@Override
	public void onDialogBtnClick(Integer dialogId, int whichButton) {
		if (dialogId == null) {
			return;
		}
		// The flow is documents, then pin, then SMS, then congratulation, then homepage.
		// whichButton is not checked, so any button advances the flow.
		switch (dialogId) {
			case DIALOG_CC_DOCUMENTS_ID:
				// pin is required to continue
				mNavigator.showPinCheckForContract(getChildFragmentManager());
				break;
			case DIALOG_CC_SMS_ID:
				showDialog(CCCongratulationDialog.newInstance(DIALOG_CC_CONGRATULATION_ID, mContractNo), DIALOG_CC_CONGRATULATION_ID);
				break;
			case DIALOG_CC_CONGRATULATION_ID:
				mNavigator.showHomepage();
				break;
		}
	}

	/**
	 * Shows dialogs indicating the error occurred during Contract Confirmation with {@code errorText} message
	 *
	 * @param drawableRes Error icon
	 * @param errorText   Error message
	 */
	public void showConfirmationError(int drawableRes, String errorText) {
		((BaseActivity) getActivity()).showOkDialog(null, drawableRes, errorText, getString(R.string.cc_go_to_homepage));
		// Navigation happens right after the dialog is shown, without waiting for its button.
		mNavigator.showHomepage();
	}

	/**
	 * Does nothing when detached, since both the file cleanup and the pop need the activity.
	 */
	private void removeThisFragment() {
		if (getActivity() != null) {
			// delete the contract's document files
			ResourceUtils.deleteAllFilesStartingWith(getContext(), mContractNo, "CappDoc_");
			getActivity().getSupportFragmentManager().popBackStack();
		}
	}
}
