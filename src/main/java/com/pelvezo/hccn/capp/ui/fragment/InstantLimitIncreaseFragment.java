/*
 * Lets the user confirm an instant limit increase for one contract and reports the result.
 * newInstance stores the contract number and maximum limit in the arguments, and onViewCreated
 * hands the contract number to the presenter. A Yes click then asks the presenter to increase the
 * limit. On success the presenter calls onInstantLimitIncreased, which shows a congratulation
 * dialog carrying the maximum limit. That dialog's button click comes back through
 * onDialogBtnClick and leaves the screen the same way Back and No do.
 */
package com.pelvezo.hccn.capp.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.OnClick;

import com.pelvezo.hccn.capp.R;
import com.pelvezo.hccn.capp.presenter.InstantLimitIncreasePresenter;
import com.pelvezo.hccn.capp.ui.common.fragment.BaseMvpFragment;
import com.pelvezo.hccn.capp.ui.fragment.dialog.CongratInstantLimitDialog;
import com.pelvezo.hccn.capp.ui.fragment.dialog.listener.OnDialogButtonClickListener;
import com.pelvezo.hccn.capp.ui.interfaces.IInstantLimitIncreaseView;
import com.pelvezo.hccn.capp.ui.navigation.Navigator;

import javax.inject.Inject;

public class InstantLimitIncreaseFragment extends BaseMvpFragment<InstantLimitIncreasePresenter> implements IInstantLimitIncreaseView,
        OnDialogButtonClickListener {

    /**
     * Argument keys are read back in onViewCreated and onInstantLimitIncreased, and both reads
     * expect the arguments that newInstance sets.
     */
    private static final String ARG_CONTRACT_NO = "ARG_CONTRACT_NO";
    private static final String ARG_MAX_LIMIT = "ARG_MAX_LIMIT";

    /**
     * onDialogBtnClick compares against these dialog ids to tell which dialog a button click came
     * from.
     */
    private static final Integer DIALOG_INSTANT_LIMIT_INCREASE = 1;
    private static final Integer DIALOG_INSTANT_LIMIT_INCREASE_FAILED = 2;


    @Inject
    Navigator mNavigator;

    public static InstantLimitIncreaseFragment newInstance(String contractNo, int maxLimit) {
        Bundle args = new Bundle();
        args.putString(ARG_CONTRACT_NO, contractNo);
        args.putInt(ARG_MAX_LIMIT, maxLimit);
        InstantLimitIncreaseFragment fragment = new InstantLimitIncreaseFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter gets the contract number here, once the view exists and ahead of any Yes
        // click that asks it to increase the limit.
        getPresenter().setContractNo(getArguments().getString(ARG_CONTRACT_NO));
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_instant_limit_increase;
    }

    @Override
    protected void inject() {
        getFragmentComponent().inject(this);
    }

    /**
     * Back and No both pop back. The null check covers a fragment that is no longer attached to an
     * activity.
     */
    @OnClick({R.id.btn_back, R.id.btn_no})
    public void onBackButtonClick() {
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        if (activity != null) {
            activity.onBackPressed();
        }
    }

    @OnClick(R.id.btn_yes)
    public void onYesButtonClick() {
        getPresenter().increaseInstantLimit();
    }

    @Override
    public void onDialogBtnClick(Integer dialogId, int whichButton) {
        // Calling equals on the constant keeps a null dialogId from throwing. Clicks from any
        // other dialog id are ignored.
        if (DIALOG_INSTANT_LIMIT_INCREASE.equals(dialogId)) {
            onBackButtonClick();
        }
    }

    @Override
    public void onInstantLimitIncreaseFailed() {

    }

    @Override
    public void onInstantLimitIncreased() {
        CongratInstantLimitDialog dialog = CongratInstantLimitDialog
                .newInstance(DIALOG_INSTANT_LIMIT_INCREASE, getArguments().getInt(ARG_MAX_LIMIT));
        showDialog(dialog, DIALOG_INSTANT_LIMIT_INCREASE, false);
    }
}
