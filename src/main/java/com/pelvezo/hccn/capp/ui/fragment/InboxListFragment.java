/*
 * Shows the inbox as a RecyclerView list that loads further pages while the user scrolls down. It
 * opens a tapped message through the Navigator and passes delete requests to the presenter. The
 * presenter drives the screen through showMessages, which creates or refills the adapter and
 * records whether another page exists. It also drives the full-screen progress and error views and
 * the adapter's page-loading flag. A NetworkReceiver registered in onResume and unregistered in
 * onPause shows or hides a no-connection view. Delete and next-page failures appear as
 * CustomErrorDialogs, each under its own dialog id.
 */
package com.pelvezo.hccn.capp.ui.fragment;

import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.pelvezo.hccn.capp.R;
import com.pelvezo.hccn.capp.exception.AppException;
import com.pelvezo.hccn.capp.model.message.InboxMessage;
import com.pelvezo.hccn.capp.presenter.InboxListPresenter;
import com.pelvezo.hccn.capp.receiver.NetworkReceiver;
import com.pelvezo.hccn.capp.receiver.NetworkStateChangeListener;
import com.pelvezo.hccn.capp.ui.adapter.InboxListAdapter;
import com.pelvezo.hccn.capp.ui.common.activity.BaseActivity;
import com.pelvezo.hccn.capp.ui.common.fragment.BaseMvpFragment;
import com.pelvezo.hccn.capp.ui.fragment.dialog.CustomErrorDialog;
import com.pelvezo.hccn.capp.ui.interfaces.IInboxListView;
import com.pelvezo.hccn.capp.ui.navigation.Navigator;
import com.pelvezo.hccn.capp.ui.view.ErrorView;
import com.pelvezo.hccn.capp.ui.view.listener.InboxMessageListener;
import com.pelvezo.hccn.capp.util.CappUtils;

import java.util.List;

import javax.inject.Inject;

/**
 * The inbox list fragment.
 */
public class InboxListFragment extends BaseMvpFragment<InboxListPresenter>
        implements InboxMessageListener, IInboxListView {

    /**
     * Each id is passed both to CustomErrorDialog and to showDialog, so each kind of error has its
     * own dialog id.
     */
    public static final int ID_DIALOG_ERROR_NEXT_PAGE = 0;
    public static final int ID_DIALOG_ERROR_DELETE = 1;
    /**
     * Id of the no-internet dialog that showLoadInboxError opens.
     */
    private static final int DIALOG_NO_INTERNET_ID = 3;

    @Inject
    Navigator mNavigator;

    @BindView(R.id.toolbar)
    Toolbar vToolbar;

    @BindView(R.id.rv_inbox_list)
    RecyclerView vInboxList;

    @BindView(R.id.progress)
    View vProgress;

    @BindView(R.id.no_connection)
    View vNoConnection;

    @BindView(R.id.view_error)
    ErrorView vError;

    public final String TAG = this.getFragmentTag();

    /**
     * Passed to load in onViewCreated and then cleared, so only the first view creation of this
     * instance passes true. A later recreation of the view while the fragment object survives
     * passes false.
     */
    private boolean mFirstrun = true;

    private LinearLayoutManager mLayoutManager;
    private InboxListAdapter mInboxListAdapter;

    /**
     * Set on every showMessages call and null until the first one; the scroll listener reads it to
     * decide whether to ask for another page.
     */
    private Boolean mHasNext;

    private NetworkReceiver mReceiver;

    public static InboxListFragment newInstance() {
        return new InboxListFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initFragment();

        getPresenter().load(mFirstrun);
        mFirstrun = false;
    }

    private void initFragment() {
        initToolbar();
        mLayoutManager = new LinearLayoutManager(getContext());
        vInboxList.setLayoutManager(mLayoutManager);
        vInboxList.setHasFixedSize(true);
        // Paging happens here and needs four conditions: the scroll is downward (dy > 0), the last
        // fully visible row is the last message, the adapter is not already loading, and mHasNext
        // is true. Example: with 20 messages, reaching position 19 while scrolling down calls
        // loadNext. showPageProgress then sets loading, which blocks repeat calls until
        // hidePageProgress.
        vInboxList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (dy > 0)
                    if (mLayoutManager.findLastCompletelyVisibleItemPosition() == mInboxListAdapter.getMessagesCount() - 1
                            && !mInboxListAdapter.isLoading())
                        if (mHasNext)
                            getPresenter().loadNext();
            }
        });

        vInboxList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // A press on empty space, where no row is under the touch point, closes all open
                // items and consumes the event. A press on a row returns false, so the list
                // handles it normally.
                if(motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    View currentView = vInboxList.findChildViewUnder(motionEvent.getX(), motionEvent.getY());
                    if (currentView == null) {
                        mInboxListAdapter.closeAllItems();
                        return true;
                    }
                }
                return false;
            }
        });
    }

    private void initToolbar() {
        // The cast assumes the host is a BaseActivity; the title comes from the custom TextView,
        // so the action bar's own title is turned off.
        BaseActivity activity = (BaseActivity) getActivity();
        activity.setSupportActionBar(vToolbar);

        TextView txtTitle = (TextView)vToolbar.findViewById(R.id.txt_title);
        txtTitle.setText(R.string.inbox_title);

        View viewBtnHome = vToolbar.findViewById(R.id.btn_home);
        viewBtnHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().onBackPressed();
            }
        });

        ((BaseActivity)getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new receiver is made on each resume, and this same object is unregistered in onPause,
        // so registrations and unregistrations stay paired.
        mReceiver = new NetworkReceiver();
        mReceiver
                .registerNetworkStateChangeListener(new NetworkStateChangeListener() {
                    @Override
                    public void onNetworkStateChanged(boolean isConnected) {
                        // Only the no-connection view changes here; the list is not reloaded when
                        // the connection returns.
                        if (isConnected) {
                            vNoConnection.setVisibility(View.GONE);
                        } else {
                            vNoConnection.setVisibility(View.VISIBLE);
                        }
                    }
                });
        getActivity().registerReceiver(mReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregisters the exact receiver from onResume; unregistering a receiver that is not
        // registered throws IllegalArgumentException.
        getActivity().unregisterReceiver(mReceiver);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_inbox_list;
    }

    @Override
    protected void inject() {
        getFragmentComponent().inject(this);
    }

    @Override
    public void onMessageClicked(long messageId) {
        mNavigator.showInboxDetail(messageId);
    }

    @Override
    public void showMessages(List<InboxMessage> messages, boolean hasNext) {
        // A null list leaves the adapter alone but still updates mHasNext. The adapter is created
        // once and then reused. Setting it again on vInboxList attaches it to the new RecyclerView
        // when the view was recreated but the fragment was kept.
        if (messages != null) {
            if (mInboxListAdapter == null) {
                mInboxListAdapter = new InboxListAdapter(messages, this);
                vInboxList.setAdapter(mInboxListAdapter);
            } else {
                vInboxList.setAdapter(mInboxListAdapter);
                mInboxListAdapter.setMesages(messages);
            }
        }
        mHasNext = hasNext;
    }

    @Override
    public void showProgress(String tag) {
        vInboxList.setVisibility(View.GONE);
        vProgress.setVisibility(View.VISIBLE);
        vError.setVisibility(View.GONE);
    }

    @Override
    public void hideProgress(String tag) {
        vProgress.setVisibility(View.GONE);
        vInboxList.setVisibility(View.VISIBLE);
        vError.setVisibility(View.GONE);
    }

    @Override
    public void showError(String tag, AppException ex) {
        // No action
    }

    @Override
    public void showPageProgress() {
        // Needs the adapter to exist, so a non-null showMessages must come first. The loading flag
        // set here is what the scroll listener checks to avoid duplicate loadNext calls.
        mInboxListAdapter.setLoading(true);
    }

    @Override
    public void hidePageProgress() {
        mInboxListAdapter.setLoading(false);
    }

    @Override
    public void onDeleteMessageClicked(long messageId) {
        getPresenter().deleteInboxMessage(messageId);
    }

    @Override
    public void showLoadInboxError() {
        vInboxList.setVisibility(View.GONE);
        vProgress.setVisibility(View.GONE);
        vError.setVisibility(View.VISIBLE);
        vError.setRefreshButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry calls load with true, the same flag as a first load.
                getPresenter().load(true);
            }
        });
        // Adds the no-internet dialog on top of the error view, but only when CappUtils reports no
        // network.
        if (!CappUtils.isNetworkAvailable()) {
            showNoInternetConnectionDialog(DIALOG_NO_INTERNET_ID);
        }
    }

    @Override
    public void showDeleteError() {
        CustomErrorDialog errorDialog = CustomErrorDialog.newInstance(ID_DIALOG_ERROR_DELETE,
                R.drawable.ic_android_error, getString(R.string.inbox_error_tittle),
                getString(R.string.inbox_error_msg_delete), getString(R.string.general_message_dialog_ok));
        // The same id is given to the dialog and to showDialog, so both refer to the delete error.
        showDialog(errorDialog, ID_DIALOG_ERROR_DELETE);
    }

    @Override
    public void showNextPageError() {

        CustomErrorDialog errorDialog = CustomErrorDialog.newInstance(ID_DIALOG_ERROR_NEXT_PAGE,
                R.drawable.ic_android_error, getString(R.string.inbox_error_tittle),
                getString(R.string.inbox_error_msg_next_page), getString(R.string.general_message_dialog_ok));
        // Uses the next-page id so that this dialog can be told apart from the delete error
        // dialog.
        showDialog(errorDialog, ID_DIALOG_ERROR_NEXT_PAGE);
    }
}
