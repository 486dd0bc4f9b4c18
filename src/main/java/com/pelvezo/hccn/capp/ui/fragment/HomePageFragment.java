/*
 * Shows the home screen: a paged carousel of contracts, a repayment total, a status tint and icon,
 * and a child fragment that renders the selected contract. onViewCreated creates or restores the
 * child fragment, styles the pager and asks the presenter to load contracts. The presenter answers
 * through the IContractListView callbacks, which switch among the progress, content, error and
 * empty views. Selecting a page recolours the repayment text, swaps the status icon and forwards
 * the contract to the child fragment. A connectivity receiver, registered between onResume and
 * onPause, shows or hides the no-connection banner.
 */
package com.pelvezo.hccn.capp.ui.fragment;

import android.content.IntentFilter;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelvezo.hccn.capp.R;
import com.pelvezo.hccn.capp.exception.AppException;
import com.pelvezo.hccn.capp.model.SharedPrefDataManager;
import com.pelvezo.hccn.capp.model.contract.entity.BaseContract;
import com.pelvezo.hccn.capp.model.contract.entity.Contracts;
import com.pelvezo.hccn.capp.presenter.ContractListPresenter;
import com.pelvezo.hccn.capp.receiver.NetworkReceiver;
import com.pelvezo.hccn.capp.ui.adapter.ContractPagerAdapter;
import com.pelvezo.hccn.capp.ui.common.fragment.BaseMvpFragment;
import com.pelvezo.hccn.capp.ui.interfaces.IContractListView;
import com.pelvezo.hccn.capp.ui.navigation.Navigator;
import com.pelvezo.hccn.capp.ui.view.ErrorView;
import com.pelvezo.hccn.capp.util.DisplayUtils;
import com.pelvezo.hccn.capp.util.TextFormatUtils;

import java.math.BigDecimal;
import java.util.ArrayList;

import javax.inject.Inject;

import me.relex.circleindicator.CircleIndicator;

public class HomePageFragment extends BaseMvpFragment<ContractListPresenter> implements IContractListView {

    /**
     * Filled during inject() and used for every navigation, from card and button clicks to the
     * confirmation popup.
     */
    @Inject
    Navigator mNavigator;
    @Inject
    SharedPrefDataManager mSharedPrefManager;
    @BindView(R.id.contract_pager)
    ViewPager vContractPager;
    @BindView(R.id.pager_indicator)
    CircleIndicator vIndicator;
    @BindView(R.id.progress)
    View vProgress;
    @BindView(R.id.content)
    View vContent;
    @BindView(R.id.wrapper_repayment)
    View vRepaymentWrapper;
    @BindView(R.id.img_status)
    ImageView vStatusIcon;
    @BindView(R.id.view_error)
    ErrorView vError;
    @BindView(R.id.view_empty_contracts)
    View vEmptyContracts;
    @BindView(R.id.txt_repayment)
    TextView vRepayment;
    @BindView(R.id.text_repayment_decimal)
    TextView vRepaymentDecimal;
    @BindView(R.id.no_connection)
    View vNoConnection;
    /**
     * Assigned in onViewCreated before loadContractList is called, so updateContractDisplay can
     * always forward the contract to it.
     */
    HomePageContractFragment mHomePageContractFragment;
    // The adapter holds its click listener weakly, so the fragment keeps it.
    private ContractPagerAdapter.OnSelectedContractClickListener mContractClickListener;
    /**
     * A new receiver is created on each resume and unregistered on the next pause, so
     * registrations and unregistrations stay paired.
     */
    private NetworkReceiver mReceiver;

    public static HomePageFragment newInstance() {
        return new HomePageFragment();
    }

    @Override
    protected void inject() {
        getFragmentComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_page;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // On first creation the child is added with commitNow, so it exists at once rather than
        // after a queued transaction. After recreation the fragment manager has already restored
        // it, so it is looked up by container id, because adding it again would stack a second
        // copy.
        if (savedInstanceState == null) {
            mHomePageContractFragment = HomePageContractFragment.newInstance();
            getChildFragmentManager().beginTransaction().add(R.id.contract_fragment_container,
                    mHomePageContractFragment, null).commitNow();
        } else {
            mHomePageContractFragment = (HomePageContractFragment) getChildFragmentManager()
                    .findFragmentById(R.id.contract_fragment_container);
        }
        setupContractPager();
        getPresenter().loadContractList();
    }

    @Override
    public void onResume() {
        super.onResume();
        mReceiver = new NetworkReceiver();
        // The banner simply mirrors the most recent connectivity report the receiver passes on.
        mReceiver.registerNetworkStateChangeListener(isConnected -> {
            if (isConnected) {
                vNoConnection.setVisibility(View.GONE);
            } else {
                vNoConnection.setVisibility(View.VISIBLE);
            }
        });
        getActivity().registerReceiver(mReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    public void onPause() {
        super.onPause();
        getActivity().unregisterReceiver(mReceiver);
    }

    /**
     * Side padding of one fifth of the display width, with clipToPadding turned off, lets the
     * neighbouring cards show at both edges. For example, a 1080 px wide display gets 216 px on
     * each side, which leaves a 648 px current page, and the divider dimension sets the gap
     * between pages.
     */
    private void setupContractPager() {
        Point displayDimens = DisplayUtils.getDisplayDimensions(getContext());
        int padding = displayDimens.x / 5;
        int divider = getResources().getDimensionPixelSize(R.dimen.contract_item_divider_width);

        vContractPager.setPadding(padding, 0, padding, 0);
        vContractPager.setPageMargin(divider);
        vContractPager.setClipToPadding(false);
    }

    /**
     * Rebuilds the pager, then shows the contract at the pager's current item, usually 0 right
     * after a new adapter is set. The contract list must therefore be non-empty for this get to
     * succeed.
     */
    @Override
    public void showContractList(Contracts contracts) {
        updateContractPager(contracts.getContracts());
        updateContractDisplay(contracts.getContracts().get(vContractPager.getCurrentItem()));
        updateContractRepayment(contracts.getTotalRepayment());
        vContent.setVisibility(View.VISIBLE);
        showCcDialogIfProvided(contracts);
    }

    @Override
    public void showContractListEmpty(Contracts contracts) {
        vProgress.setVisibility(View.GONE);
        vContent.setVisibility(View.GONE);
        vError.setVisibility(View.GONE);
        vEmptyContracts.setVisibility(View.VISIBLE);
        showCcDialogIfProvided(contracts);
    }

    @Override
    public void showProgress(String tag) {
        vProgress.setVisibility(View.VISIBLE);
        vContent.setVisibility(View.GONE);
        vError.setVisibility(View.GONE);
    }

    @Override
    public void hideProgress(String tag) {
        vProgress.setVisibility(View.GONE);
    }

    @Override
    public void showError(String tag, AppException ex) {
        vProgress.setVisibility(View.GONE);
        vContent.setVisibility(View.GONE);
        vError.setVisibility(View.VISIBLE);
        // The retry listener is attached again on every error and reruns the whole load, which
        // passes through showProgress again.
        vError.setRefreshButtonOnClickListener(v -> getPresenter().loadContractList());

    }

    /**
     * The popup opens only while the fragment is resumed. A result that arrives in the background
     * shows nothing and does not save the displayed flag. When the popup does open, the flag is
     * saved before navigating.
     */
    private void showCcDialogIfProvided(Contracts contracts) {
        if (isResumed() && contracts.getContractForConfirmation() != null) {
            mSharedPrefManager.saveCcPopupDisplayed();
            mNavigator.showContractConfirmation(contracts.getContractForConfirmation());
        }
    }

    private void updateContractPager(final ArrayList<BaseContract> contracts) {
        // The listener is rebuilt and stored on each pager rebuild. POS and cash loans open the
        // contract detail, instant limits also pass the contract number, and any other type does
        // nothing on click.
        mContractClickListener = contract -> {
            switch (contract.getType()) {
                case POS_LOAN:
                case CASH_LOAN:
                    mNavigator.showContractDetail(contract.getId());
                    break;
                case INSTANT_LIMIT:
                    mNavigator.showInstantLimitDetail(contract.getId(), contract.getContractNo());
                    break;
            }
        };
        ContractPagerAdapter adapter = new ContractPagerAdapter(getContext(), contracts, mContractClickListener);
        vContractPager.setAdapter(adapter);
        // Listeners left from an earlier contract list are cleared first, so its animator and
        // selection callback stop firing. The indicator is attached after the clear, so the page
        // listener it adds is kept.
        vContractPager.clearOnPageChangeListeners();
        vIndicator.setViewPager(vContractPager);
        // Keeps every page other than the current one attached; for 4 contracts the limit is 3.
        // With a single contract the value is 0, which ViewPager raises to its minimum of 1.
        vContractPager.setOffscreenPageLimit(adapter.getCount() - 1);
        ContractPagerAdapter.PageScrollAnimator animator = adapter.createAnimator(vContractPager);
        vContractPager.addOnPageChangeListener(animator);
        // initialize is posted so that it runs after the pager has laid out its pages with the new
        // adapter.
        vContractPager.post(() -> animator.initialize());
        vContractPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int position) {
                // Indexes the same list that was handed to the adapter, so a page position maps
                // directly to its contract.
                updateContractDisplay(contracts.get(position));
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    /**
     * Each colour pairs a text tint for every TextView under the repayment wrapper with a status
     * icon. A colour outside RED, BLUE and ORANGE leaves both unchanged, but the child fragment is
     * still updated.
     */
    private void updateContractDisplay(BaseContract displayed) {
        switch (displayed.getColor()) {
            case RED:
                setChildTextViewColor(vRepaymentWrapper, ContextCompat.getColor(getContext(),
                        R.color.red));
                vStatusIcon.setImageResource(R.drawable.ic_ok);
                break;
            case BLUE:
                setChildTextViewColor(vRepaymentWrapper, ContextCompat.getColor(getContext(),
                        R.color.blue));
                vStatusIcon.setImageResource(R.drawable.ic_due_date);
                break;
            case ORANGE:
                setChildTextViewColor(vRepaymentWrapper, ContextCompat.getColor(getContext(),
                        R.color.orange));
                vStatusIcon.setImageResource(R.drawable.ic_overdue);
                break;
        }
        mHomePageContractFragment.displayContract(displayed);
    }

    /**
     * The total is split across two TextViews: the integer part goes through the
     * home_total_repayment_amount format string, and the fractional part is shown on its own.
     */
    private void updateContractRepayment(BigDecimal totalRepayment) {
        String totalRepaymentIntegerPart = String.format(getString(R.string.home_total_repayment_amount),
                TextFormatUtils.getIntegerPartString(totalRepayment));
        vRepayment.setText(totalRepaymentIntegerPart);
        vRepaymentDecimal.setText(TextFormatUtils.getFractionalPartString(totalRepayment));
    }

    /**
     * Recurses depth-first through nested ViewGroups, so TextViews at any depth are tinted. parent
     * must be a ViewGroup or the cast throws ClassCastException.
     */
    private void setChildTextViewColor(View parent, int color) {
        for (int i = 0; i < ((ViewGroup) parent).getChildCount(); i++) {
            View childView = ((ViewGroup) parent).getChildAt(i);
            if (childView instanceof TextView) {
                ((TextView) childView).setTextColor(color);
            } else if (childView instanceof ViewGroup) {
                setChildTextViewColor(childView, color);
            }
        }
    }

    @OnClick(R.id.btn_go_to_inbox)
    public void onGoToInboxClicked() {
        mNavigator.showInbox();
    }

    @OnClick(R.id.wrapper_repayment)
    public void onRepaymentWrapperClicked() {
        // Tapping the repayment wrapper reloads the contract list.
        getPresenter().loadContractList();
    }
}
