/*
 * Shows one instant-limit contract on a single screen. A contract id and number stored in the
 * fragment arguments drive a presenter load, and the presenter answers through showDetail or
 * onError. onViewCreated sets up the toolbar, points the loading view's reload button back at
 * load, gives the contract number to the presenter and then starts the first load. showDetail
 * switches the loading view to NORMAL and fills both the contract header and a last-statement
 * section that expands and collapses when its header is tapped. The increase, payment-history and
 * change-password taps read their values back from the presenter and pass them to the injected
 * Navigator.
 */
package com.pelvezo.hccn.capp.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelvezo.hccn.capp.R;
import com.pelvezo.hccn.capp.api.dto.ContractDetailDTO;
import com.pelvezo.hccn.capp.api.dto.LastStatementDTO;
import com.pelvezo.hccn.capp.exception.AppException;
import com.pelvezo.hccn.capp.model.instantlimit.InstantLimitDetail;
import com.pelvezo.hccn.capp.presenter.InstantLimitDetailPresenter;
import com.pelvezo.hccn.capp.ui.common.fragment.BaseMvpFragment;
import com.pelvezo.hccn.capp.ui.interfaces.IInstantLimitDetailView;
import com.pelvezo.hccn.capp.ui.navigation.Navigator;
import com.pelvezo.hccn.capp.ui.view.LoadingView;
import com.pelvezo.hccn.capp.ui.view.NameValueView;
import com.pelvezo.hccn.capp.util.TextFormatUtils;
import com.pelvezo.hccn.capp.util.ViewUtils;

import javax.inject.Inject;

import net.cachapa.expandablelayout.ExpandableLayout;

public class InstantLimitDetailFragment
        extends BaseMvpFragment<InstantLimitDetailPresenter> implements IInstantLimitDetailView, LoadingView.OnReloadClickListener {

    /**
     * Argument keys. newInstance is the only shown code that writes them, and onViewCreated and
     * load read them straight from getArguments() with no fallback.
     */
    public static final String ARG_CONTRACT_ID = "ARG_CONTRACT_ID";
    public static final String ARG_CONTRACT_NO = "ARG_CONTRACT_NO";

    /**
     * Moves to LOADING on every call to load, to NORMAL when showDetail receives data, and to
     * ERROR when onError is called.
     */
    @BindView(R.id.loading_view)
    LoadingView mLoadingView;

    @BindView(R.id.img_background)
    ImageView vImgBackground;

    @BindView(R.id.btn_back)
    ImageButton vBtnBack;

    @BindView(R.id.txt_toolbar_title)
    TextView vTxtToolbarTitle;

    @BindView(R.id.toolbar_contract_detail)
    Toolbar vToolbarContractDetail;

    @BindView(R.id.layout_next_payment)
    LinearLayout vLayoutNextPayment;

    @BindView(R.id.txt_activation_date)
    TextView vTxtActivationDate;

    @BindView(R.id.txt_next_billing_date)
    TextView vTxtNextBillingDate;

    /**
     * Hidden or shown by the eligibility flag in showDetail(ContractDetailDTO); its label always
     * gets the formatted maximum limit.
     */
    @BindView(R.id.btn_increase_instant_limit)
    TextView vBtnIncreaseInstantLimit;

    @BindView(R.id.txt_last_statement)
    TextView vTxtLastStatement;

    @BindView(R.id.expandable_layout)
    ExpandableLayout vExpandableLayout;

    @BindView(R.id.iv_expanding_arrow)
    ImageView vExpandingArrow;

    @BindView(R.id.txt_available_limit)
    TextView vTxtAvailableLimit;

    @BindView(R.id.txt_current_limit)
    TextView vTxtCurrentLimit;

    @BindView(R.id.txt_debt)
    TextView vTxtDebt;

    @BindView(R.id.txt_past_due_debt)
    TextView vTxtPastDueDebt;

    @BindView(R.id.nv_next_due_date)
    NameValueView vNvNextDueDate;

    @BindView(R.id.nv_instalment_amount)
    NameValueView vNvInstalmentAmount;

    @BindView(R.id.nv_start_of_billing_period)
    NameValueView vNvStartOfBillingPeriod;

    @BindView(R.id.nv_end_of_billing_period)
    NameValueView vNvEndOfBillingPeriod;

    @BindView(R.id.nv_sum_of_purchases)
    NameValueView vNvSumOfPurchases;

    @BindView(R.id.nv_interest)
    NameValueView vNvInterest;

    @BindView(R.id.nv_loan_maintenance_fee)
    NameValueView vNvLoanMaintenanceFee;

    @BindView(R.id.nv_customer_service_fee)
    NameValueView vNvCustomerServiceFee;

    @BindView(R.id.nv_principal_repayment)
    NameValueView vNvPrincipalRepayment;

    @BindView(R.id.nv_paid_extra_payment)
    NameValueView vNvPaidExtraPayment;

    @BindView(R.id.nv_paid_extra_payment_fee)
    NameValueView vNvPaidExtraPaymentFee;

    /**
     * Header of the last-statement section; tapping it runs toggleExpandLayout, and
     * showLastStatement hides it together with the body when there is no statement.
     */
    @BindView(R.id.layout_last_statemnt)
    View vLayoutLastStatement;

    /**
     * Filled by InstantLimitDetailFragment_MembersInjector; all three navigation taps depend on
     * it.
     */
    @Inject
    Navigator mNavigator;

    /**
     * Packs the id as a long and the number as a string so load and onViewCreated can read them
     * back with the matching getters.
     */
    public static InstantLimitDetailFragment newInstance(long contractId, String contractNo) {
        Bundle args = new Bundle();
        args.putLong(ARG_CONTRACT_ID, contractId);
        args.putString(ARG_CONTRACT_NO, contractNo);
        InstantLimitDetailFragment fragment = new InstantLimitDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        addToolbar();
        mLoadingView.setOnReloadClickListener(this);
        // The number goes to the presenter before the first load. onIncreaseClick and
        // onChangePasswordClick later read it from the presenter, not from the arguments.
        getPresenter().setContractNo(getArguments().getString(ARG_CONTRACT_NO));
        load();
    }

    /**
     * Shared by the first load and by reload taps, so a failed load can be retried any number of
     * times. Each call sends a new request and puts the loading view back to LOADING.
     */
    private void load() {
        getPresenter().loadContractDetail(getArguments().getLong(ARG_CONTRACT_ID));
        mLoadingView.setState(LoadingView.State.LOADING);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_instant_limit_detail;
    }

    @Override
    protected void inject() {
        getFragmentComponent().inject(this);
    }

    /**
     * A failed load only switches the loading view to ERROR, whose reload button calls load again
     * through onReloadClick.
     */
    @Override
    public void onError() {
        mLoadingView.setState(LoadingView.State.ERROR);
    }

    /**
     * Does nothing while the fragment is detached. Otherwise it assumes the host is an
     * AppCompatActivity and turns off the action-bar title, because showDetail writes the title
     * into vTxtToolbarTitle.
     */
    private void addToolbar() {
        if (getActivity() != null) {
            AppCompatActivity activity = (AppCompatActivity) getActivity();
            activity.setSupportActionBar(vToolbarContractDetail);
            activity.getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
    }

    /**
     * Clears the loading state first, then fills the header from the contract part and the
     * expandable section from the statement part.
     */
    @Override
    public void showDetail(InstantLimitDetail detail) {
        mLoadingView.setState(LoadingView.State.NORMAL);
        showDetail(detail.getContractDetail());
        showLastStatement(detail.getLastSatement());
    }

    @OnClick(R.id.btn_increase_instant_limit)
    public void onIncreaseClick() {
        // Reads the maximum limit from the detail the presenter holds, so it relies on a completed
        // load. intValue drops any fraction; for example, 5000.75 is passed as 5000.
        mNavigator.showInstantLimitIncrease(getPresenter().getContractNo(), getPresenter().getDetail().getContractDetail().getMaxLimit().intValue());
    }

    @OnClick(R.id.layout_payment_history)
    public void onPaymentHistoryClick() {
        mNavigator.showPaymentHistory(getPresenter().getContractId());
    }

    @OnClick(R.id.layout_change_password)
    public void onChangePasswordClick() {
        mNavigator.showInstantLimitChangePassword(mPresenter.getContractNo());
    }

    /**
     * Fills the header views in order. A NullPointerException from any getter or formatter stops
     * the remaining assignments and is only printed. Views set before the failure keep the new
     * text, and later views keep their previous text.
     */
    public void showDetail(ContractDetailDTO detail) {
        try {
            vImgBackground.setImageResource(R.drawable.bg_contract_red);
            vTxtToolbarTitle.setText(getString(R.string.instant_limit_detail_title, TextFormatUtils.formatMoney(detail.getCurrentLimit(), 0, false)));
            vTxtAvailableLimit.setText(TextFormatUtils.formatMoney(detail.getAvailableLimit(), false));
            vTxtDebt.setText(getString(R.string.instant_limit_detail_debt, TextFormatUtils.formatMoney(detail.getDebt())));
            vTxtPastDueDebt.setText(getString(R.string.instant_limit_detail_past_due_debt, TextFormatUtils.formatMoney(detail.getPastDueDebt())));
            vTxtCurrentLimit.setText(TextFormatUtils.formatMoney(detail.getCurrentLimit(), 0, true));
            vTxtActivationDate.setText(TextFormatUtils.formatDashedDate(detail.getStartDate()));
            vTxtNextBillingDate.setText(TextFormatUtils.formatDashedDate(detail.getNextDueDate()));

            // Eligibility decides only whether the button shows. Its text is still set when it is
            // hidden.
            ViewUtils.setVisibleOrGone(vBtnIncreaseInstantLimit, detail.getEligibleForIncrease());
            vBtnIncreaseInstantLimit.setText(getString(R.string.instant_limit_increase_button, TextFormatUtils.formatMoney(detail.getMaxLimit(), 0, false)));
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onReloadClick() {
        load();
    }

    /**
     * isEmpty on the statement picks the branch. When the statement is empty, the header and the
     * expandable body are both set to GONE, so nothing is left to tap. Otherwise each
     * NameValueView gets a formatted date or money value.
     */
    public void showLastStatement(LastStatementDTO lastStatement) {
        if (!lastStatement.isEmpty()) {
            vLayoutLastStatement.setVisibility(View.VISIBLE);
            vExpandableLayout.setVisibility(View.VISIBLE);
            vNvNextDueDate.setValue(TextFormatUtils.formatDashedDate(lastStatement.getNextDueDate()));
            vNvInstalmentAmount.setValue(TextFormatUtils.formatMoney(lastStatement.getInstallmentAmount()));
            vNvStartOfBillingPeriod.setValue(TextFormatUtils.formatDashedDate(lastStatement.getStartOfBillingPeriod()));
            vNvEndOfBillingPeriod.setValue(TextFormatUtils.formatDashedDate(lastStatement.getEndOfBillingPeriod()));
            vNvSumOfPurchases.setValue(TextFormatUtils.formatMoney(lastStatement.getSumOfPurchases()));
            vNvInterest.setValue(TextFormatUtils.formatMoney(lastStatement.getInterest()));
            vNvLoanMaintenanceFee.setValue(TextFormatUtils.formatMoney(lastStatement.getLoanMaintenanceFee()));
            vNvCustomerServiceFee.setValue(TextFormatUtils.formatMoney(lastStatement.getCustomerServiceFee()));
            vNvPrincipalRepayment.setValue(TextFormatUtils.formatMoney(lastStatement.getPrincipalRepayment()));
            vNvPaidExtraPayment.setValue(TextFormatUtils.formatMoney(lastStatement.getPaidExtraPayment()));
            vNvPaidExtraPaymentFee.setValue(TextFormatUtils.formatMoney(lastStatement.getPaidExtraPaymentFee()));
        } else {
            vLayoutLastStatement.setVisibility(View.GONE);
            vExpandableLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing when the fragment is detached. Otherwise it hands the back action to the host
     * activity.
     */
    @OnClick(R.id.btn_back)
    public void onBackButtonClick() {
        AppCompatActivity activity = ((AppCompatActivity) getActivity());
        if (activity != null) {
            activity.onBackPressed();
        }
    }

    /**
     * The arrow icon follows the new state: collapsing shows the down arrow and expanding shows
     * the up arrow.
     */
    @OnClick(R.id.layout_last_statemnt)
    public void toggleExpandLayout() {
        if (vExpandableLayout.isExpanded()) {
            vExpandableLayout.collapse();
            vExpandingArrow.setImageResource(R.drawable.ic_arrow_down);
        } else {
            vExpandableLayout.expand();
            vExpandingArrow.setImageResource(R.drawable.ic_arrow_up);
        }
    }

    /**
     * This screen reports progress and failure only through mLoadingView in load, showDetail and
     * onError, so this callback and the two below it have empty bodies.
     */
    @Override
    public void showProgress(String tag) {
    }

    @Override
    public void hideProgress(String tag) {
    }

    @Override
    public void showError(String tag, AppException ex) {
    }
}
