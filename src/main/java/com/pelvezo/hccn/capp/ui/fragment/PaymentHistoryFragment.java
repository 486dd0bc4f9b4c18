/*
 * Shows the contracts in a horizontal pager and the repayment history of the selected contract in
 * a vertical pager below it. The contract list presenter delivers contracts to showContractList.
 * Choosing a contract page or a status tab asks the history presenter for repayments from the
 * contract's start date to now, and they come back through showPaymentHistory or
 * showRepaymentsEmpty. Both presenters are saved through PresenterManager on state save, restored
 * in onCreate, attached in onViewCreated and detached in onDestroyView. Instant limit contracts
 * get their own adapter, their own arrow views, and clickable repayments that open detail dialogs.
 */
package com.pelvezo.hccn.capp.ui.fragment;

import android.graphics.Point;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelvezo.hccn.capp.App;
import com.pelvezo.hccn.capp.R;
import com.pelvezo.hccn.capp.api.dto.enums.ContractType;
import com.pelvezo.hccn.capp.api.dto.enums.RepaymentStatus;
import com.pelvezo.hccn.capp.exception.AppException;
import com.pelvezo.hccn.capp.model.contract.entity.BaseContract;
import com.pelvezo.hccn.capp.model.contract.entity.Contracts;
import com.pelvezo.hccn.capp.model.contract.entity.Repayment;
import com.pelvezo.hccn.capp.presenter.ContractListPresenter;
import com.pelvezo.hccn.capp.presenter.PaymentHistoryPresenter;
import com.pelvezo.hccn.capp.presenter.PresenterManager;
import com.pelvezo.hccn.capp.ui.adapter.BasePaymentHistoryPagerAdapter;
import com.pelvezo.hccn.capp.ui.adapter.HistoryContractPagerAdapter;
import com.pelvezo.hccn.capp.ui.adapter.InstantLimitPaymentHistoryAdapter;
import com.pelvezo.hccn.capp.ui.adapter.InstantLimitPaymentHistoryPagerAdapter;
import com.pelvezo.hccn.capp.ui.adapter.PaymentHistoryPagerAdapter;
import com.pelvezo.hccn.capp.ui.common.fragment.BaseFragment;
import com.pelvezo.hccn.capp.ui.common.pager.VerticalViewPager;
import com.pelvezo.hccn.capp.ui.fragment.dialog.ExtraPaymentInstantLimitDialog;
import com.pelvezo.hccn.capp.ui.fragment.dialog.PurchaseInstantLimitDialog;
import com.pelvezo.hccn.capp.ui.interfaces.IContractListView;
import com.pelvezo.hccn.capp.ui.interfaces.IPaymentHistoryView;
import com.pelvezo.hccn.capp.util.DisplayUtils;
import com.pelvezo.hccn.capp.util.Log;

import java.util.ArrayList;
import java.util.Date;

import javax.inject.Inject;

public class PaymentHistoryFragment extends BaseFragment implements IContractListView, IPaymentHistoryView, InstantLimitPaymentHistoryAdapter.RepaymentClickListener {

    /**
     * Key for the contract id passed by newInstance. showContractList uses it to pick the starting
     * page.
     */
    private static final String ARG_CONTRACT_ID = "contract_id";
    /**
     * Bundle keys under which onSaveInstanceState stores the presenters and restorePresenters
     * reads them back.
     */
    private static final String KEY_CONTRACT_LIST_PRESENTER = "contract_list_presenter";
    private static final String KEY_PAYMENT_HISTORY_PRESENTER = "payment_history_presenter";
    private static final String KEY_CURR_HISTORY_PAGE = "CURR_HISTORY_PAGE";
    protected static final int DIALOG_GENERIC_ERROR_ID = 1;

    @BindView(R.id.toolbar)
    Toolbar vToolbar;
    @BindView(R.id.txt_title)
    TextView vTxtTitle;
    @BindView(R.id.pager)
    ViewPager vPager;
    @BindView(R.id.pager_payments_detail)
    VerticalViewPager vDetailViewPager;
    @BindView(R.id.img_arrow_up)
    View vImgArrowUp;
    @BindView(R.id.img_arrow_down)
    View vImgArrowDown;
    @BindView(R.id.img_li_arrow_up)
    View vImgIlArrowUp;
    @BindView(R.id.img_li_arrow_down)
    View vImgIlArrowDown;
    @BindView(R.id.history_content)
    View vHistoryContent;
    @BindView(R.id.history_progress)
    View vHistoryProgress;
    @BindView(R.id.empty)
    View vEmpty;
    @BindView(R.id.contract_content)
    View vContractContent;
    @BindView(R.id.contract_progress)
    View vContractProgress;

    /**
     * Filled by injection, but replaced in onCreate by the presenters that PresenterManager
     * restores from saved state.
     */
    @Inject
    protected ContractListPresenter mListPresenter;
    @Inject
    protected PaymentHistoryPresenter mHistoryPresenter;

    PresenterManager mPresenterManager;

    /**
     * createTabListener creates this once, and every contract adapter it is passed to shares it.
     */
    private TabLayout.OnTabSelectedListener mOnTabSelectedListener;
    /**
     * The current history adapter, rebuilt on each showPaymentHistory call. updateDetailNav reads
     * its page count.
     */
    private BasePaymentHistoryPagerAdapter mPaymentDetailPagerAdapter;
    /**
     * The up and down arrow pair chosen by useInstantLimitArrows, with index 0 up and index 1
     * down.
     */
    private View[] vCurrentArrows;
    /**
     * The contract whose history is shown. It is set when the contract pager opens and on each
     * page change, and the tab listener reads it.
     */
    private BaseContract mCurrentContract;

    public static PaymentHistoryFragment newInstance(long contractId) {
        Bundle args = new Bundle();
        args.putLong(ARG_CONTRACT_ID, contractId);

        PaymentHistoryFragment instance = new PaymentHistoryFragment();
        instance.setArguments(args);

        return instance;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        restorePresenters(savedInstanceState);
    }

    /**
     * containsPresenter is checked once, then both presenters are read. Without saved state the
     * fields keep their injected values.
     */
    private void restorePresenters(Bundle savedInstanceState) {
        mPresenterManager = App.getApplication(getContext()).getComponent().presenterManager();

        if (savedInstanceState != null && mPresenterManager.containsPresenter(savedInstanceState)) {
            mListPresenter = (ContractListPresenter) mPresenterManager.restorePresenter(savedInstanceState, KEY_CONTRACT_LIST_PRESENTER);
            mHistoryPresenter = (PaymentHistoryPresenter) mPresenterManager.restorePresenter(savedInstanceState, KEY_PAYMENT_HISTORY_PRESENTER);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The contract list loads on every view creation. History loading waits until
        // showContractList has picked a contract.
        if (mListPresenter != null) {
            mListPresenter.attachView(this);
            mListPresenter.loadContractList();
        }

        if (mHistoryPresenter != null) {
            mHistoryPresenter.attachView(this);
        }
        addToolbar();
    }


    /**
     * Builds the contract pager and wires page changes to history loading. It then selects the
     * contract matching the argument id and loads that contract's repayments.
     */
    @Override
    public void showContractList(final Contracts contracts) {
        final HistoryContractPagerAdapter adapter = new HistoryContractPagerAdapter(getContext(), contracts.getContracts(), createTabListener());
        vPager.setAdapter(adapter);

        // Side padding lets the neighbouring contracts show at the edges of the pager
        Point displayDimens = DisplayUtils.getDisplayDimensions(getContext());
        // Each side gets an eighth of the screen width. For example, a 1080 px wide display gives
        // 135 px of padding per side, which leaves 810 px for the centred page.
        int padding = displayDimens.x / 8;
        int divider = getResources().getDimensionPixelSize(R.dimen.contract_item_divider_width);

        // Without this the pager would clip its children to the padded area, so the side contracts
        // would not be drawn.
        vPager.setClipToPadding(false);
        vPager.setPadding(padding, 0, padding, 0);
        vPager.setPageMargin(divider);
        vPager.setPageTransformer(false, new HistoryContractPagerAdapter.ContractPaymentHistoryTransformer(0.1666666666f));
        vPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                Log.d("onPageSelected..." + position);
                // The filter comes from the instant limit tab of the page now showing. With no
                // tab, or a tag that is not a status, null is passed as the filter.
                TabLayout.Tab tab = adapter.getInstantLimitTab(vPager.getCurrentItem());
                RepaymentStatus filter = null;
                if (tab != null && tab.getTag() instanceof RepaymentStatus) {
                    Log.d("selectedTab..." + tab.getTag());
                    filter = (RepaymentStatus) tab.getTag();
                }

                // position indexes the same list the adapter was built from, which keeps the page
                // and mCurrentContract in step.
                mCurrentContract = contracts.getContracts().get(position);
                vTxtTitle.setText(getString(R.string.history_title, mCurrentContract.getContractNo()));
                // Each history request spans from the contract's start date to the current time.
                mHistoryPresenter.loadRepayments(mCurrentContract.getId(), mCurrentContract.getType(), filter,
                        mCurrentContract.getStartDate(), new Date());
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        vContractContent.setVisibility(View.VISIBLE);
        vContractProgress.setVisibility(View.GONE);
        // Picks the first contract whose id equals the argument and moves the pager to it.
        // setCurrentItem may also fire onPageSelected above.
        long contractId = getArguments().getLong(ARG_CONTRACT_ID);

        for (int i = 0; i < contracts.getContracts().size(); i++) {
            BaseContract contract = contracts.getContracts().get(i);
            if (contractId == contract.getId()) {
                mCurrentContract = contract;
                vPager.setCurrentItem(i);
                break;
            }
        }

        Log.d("Showed contract. Will load for: " + mCurrentContract.getId());
        vTxtTitle.setText(getString(R.string.history_title, mCurrentContract.getContractNo()));
        // This direct load, with a null filter, covers the starting page even when the pager
        // reports no page change, as when the matching contract is already the first page.
        mHistoryPresenter.loadRepayments(mCurrentContract.getId(), mCurrentContract.getType(), null,
                mCurrentContract.getStartDate(), new Date());
    }

    /**
     * Built lazily on the first call and reused afterwards. It reads mCurrentContract at click
     * time, so a tab filters whichever contract is current then.
     */
    private TabLayout.OnTabSelectedListener createTabListener() {

        if (mOnTabSelectedListener == null) {

            mOnTabSelectedListener = new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    Log.d("tab : " + (RepaymentStatus) tab.getTag());
                    RepaymentStatus statusFilter = null;
                    // A tab tagged with anything other than a RepaymentStatus sends a null filter.
                    if (tab.getTag() instanceof RepaymentStatus) {
                        statusFilter = (RepaymentStatus) tab.getTag();
                    }
                    mHistoryPresenter.loadRepayments(mCurrentContract.getId(), mCurrentContract.getType(), statusFilter,
                            mCurrentContract.getStartDate(), new Date());
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            };
        }

        return mOnTabSelectedListener;
    }

    @Override
    public void showContractListEmpty(Contracts contracts) {
    }

    @Override
    public void showRepaymentsEmpty() {
        vEmpty.setVisibility(View.VISIBLE);
        vHistoryContent.setVisibility(View.GONE);
    }

    @Override
    public void showPaymentHistory(ContractType contractType, SparseArray<ArrayList<Repayment>> repaymentSparseArray, int pageSize) {
        // Instant limit contracts use an adapter that reports repayment clicks back to this
        // fragment, plus their own arrow pair. Every other type uses the plain adapter and the
        // plain arrows.
        if (contractType == ContractType.INSTANT_LIMIT) {
            mPaymentDetailPagerAdapter = new InstantLimitPaymentHistoryPagerAdapter(getContext(), pageSize, repaymentSparseArray, this);
            useInstantLimitArrows(true);
        } else {
            mPaymentDetailPagerAdapter = new PaymentHistoryPagerAdapter(getContext(), pageSize, repaymentSparseArray);
            useInstantLimitArrows(false);
        }

        vDetailViewPager.setAdapter(mPaymentDetailPagerAdapter);
        // The arrows follow the detail pager's scrolling through this listener.
        vDetailViewPager.addOnPageChangeListener(getOnPageChangeListener());
        vHistoryContent.setVisibility(View.VISIBLE);
        vEmpty.setVisibility(View.GONE);
        // Ends the PAYMENT_HISTORY progress that showProgress started.
        hideProgress("PAYMENT_HISTORY");
    }

    /**
     * The chosen pair starts INVISIBLE, which keeps its layout space until updateDetailNav shows
     * it. The other pair is set to GONE and takes no space.
     */
    private void useInstantLimitArrows(boolean isInstantLimit) {
        if (isInstantLimit) {
            vCurrentArrows = new View[]{vImgIlArrowUp, vImgIlArrowDown};

            vImgArrowUp.setVisibility(View.GONE);
            vImgArrowDown.setVisibility(View.GONE);
            vImgIlArrowUp.setVisibility(View.INVISIBLE);
            vImgIlArrowDown.setVisibility(View.INVISIBLE);
        } else {
            vCurrentArrows = new View[]{vImgArrowUp, vImgArrowDown};

            vImgIlArrowUp.setVisibility(View.GONE);
            vImgIlArrowDown.setVisibility(View.GONE);
            vImgArrowUp.setVisibility(View.INVISIBLE);
            vImgArrowDown.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Shows the up arrow past the first page and the down arrow before the last. With 3 pages,
     * position 0 shows only down, 1 shows both and 2 shows only up; a single page shows neither.
     * Nothing happens until showPaymentHistory has set an adapter and arrows.
     */
    public void updateDetailNav(int position) {
        if (mPaymentDetailPagerAdapter != null && vCurrentArrows != null) {
            final int count = mPaymentDetailPagerAdapter.getCount();
            vCurrentArrows[0].setVisibility(position > 0 ? View.VISIBLE : View.INVISIBLE);
            vCurrentArrows[1].setVisibility(position >= count - 1 ? View.INVISIBLE : View.VISIBLE);
        }
    }

    @Override
    public void showProgress(String tag) {
        // Tags are matched as exact strings, and any other tag is ignored, as in hideProgress.
        switch (tag) {
            case "CONTRACT_LIST":
                // showContractList makes the contract content visible again; hideProgress does
                // not.
                vContractContent.setVisibility(View.GONE);
                vContractProgress.setVisibility(View.VISIBLE);
                break;
            case "PAYMENT_HISTORY":
                vHistoryProgress.setVisibility(View.VISIBLE);
                // Hiding both the content and the empty view leaves only the spinner while history
                // loads.
                vHistoryContent.setVisibility(View.GONE);
                vEmpty.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void hideProgress(String tag) {
        switch (tag) {
            case "CONTRACT_LIST":
                vContractProgress.setVisibility(View.GONE);
                break;
            case "PAYMENT_HISTORY":
                vHistoryProgress.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void showError(String tag, AppException ex) {
        // The tag and exception are not used, so every error shows the same generic dialog.
        showOkDialog(DIALOG_GENERIC_ERROR_ID, R.drawable.ic_android_error,
                getString(R.string.error_unknown), getString(R.string.general_message_dialog_ok));
    }

    @Override
    public void onDestroyView() {
        // Presenters are only detached here, so onViewCreated can attach them again to the next
        // view.
        super.onDestroyView();
        if (mListPresenter != null) {
            mListPresenter.detachView();
        }
        if (mHistoryPresenter != null) {
            mHistoryPresenter.detachView();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under the keys that restorePresenters reads, which lets onCreate get them back
        // after recreation.
        if (mListPresenter != null) {
            mPresenterManager.savePresenter(mListPresenter, outState, KEY_CONTRACT_LIST_PRESENTER);
        }
        if (mHistoryPresenter != null) {
            mPresenterManager.savePresenter(mHistoryPresenter, outState, KEY_PAYMENT_HISTORY_PRESENTER);
        }
    }

    @OnClick(2131624459)
    public void onBackButtonClick() {
        // The null check covers a fragment that is no longer attached to an activity.
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        if (activity != null) {
            activity.onBackPressed();
        }
    }

    private void addToolbar() {
        if (getActivity() != null) {
            AppCompatActivity activity = (AppCompatActivity) getActivity();
            activity.setSupportActionBar(vToolbar);
            // The default title is hidden because vTxtTitle shows the contract number instead.
            activity.getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_payment_history;
    }

    @Override
    protected void inject() {
        getFragmentComponent().inject(this);
    }

    public ViewPager.OnPageChangeListener getOnPageChangeListener() {
        // Returns a new listener object on each call. onPageScrolled passes the index of the first
        // visible page, so the arrows update during a scroll and not only when it settles.
        return new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                updateDetailNav(position);
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        };
    }

    @Override
    public void onRepaymentClicked(Repayment repayment) {
        // Purchases and extra repayments each open their own detail dialog with id 0 and no tag.
        // Any other status is only logged.
        switch (repayment.getStatus()) {
            case PURCHASE:
                PurchaseInstantLimitDialog.newInstance(0,
                        repayment.getAmount(), repayment.getCommonName(), repayment.getRegisteredName())
                        .show(getChildFragmentManager(), null);
                break;
            case EXTRA_REPAYMENT:
                ExtraPaymentInstantLimitDialog.newInstance(0,
                        repayment.getAmount(), repayment.getExtraPayment(), repayment.getExtraPaymentFee())
                        .show(getChildFragmentManager(), null);
                break;
            default:
                Log.wtf(String.format("There is no impl for status: %s.", repayment.getStatus()));
                break;
        }
    }
}
