package com.pelvezo.hccn.capp.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;

import com.pelvezo.hccn.capp.R;
import com.pelvezo.hccn.capp.exception.AppException;
import com.pelvezo.hccn.capp.presenter.InboxDetailPresenter;
import com.pelvezo.hccn.capp.ui.common.activity.BaseActivity;
import com.pelvezo.hccn.capp.ui.common.fragment.BaseMvpFragment;
import com.pelvezo.hccn.capp.ui.interfaces.IInboxDetailView;
import com.pelvezo.hccn.capp.ui.view.ErrorView;

/**
 * The inbox detail fragment.
 */
public class InboxDetailFragment extends BaseMvpFragment<InboxDetailPresenter>
        implements IInboxDetailView {

    /**
     * Bundle key under which newInstance stores the message id and onCreate reads it back.
     */
    public static final String ARG_MESSAGE = "message";

    @BindView(R.id.toolbar)
    Toolbar vToolbar;

    @BindView(R.id.detail_view)
    WebView vWebView;

    @BindView(R.id.progress)
    View vProgress;

    @BindView(R.id.view_error)
    ErrorView vError;

    private long mMessageId;

    /**
     * The id goes into the arguments bundle rather than a field, so it is still there when the
     * system recreates the fragment.
     */
    public static InboxDetailFragment newInstance(long messageId) {
        InboxDetailFragment fragment = new InboxDetailFragment();
        Bundle args = new Bundle();
        args.putLong(ARG_MESSAGE, messageId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arguments = getArguments();
        // getArguments() is null if the fragment was built without newInstance, so this line
        // depends on that factory; if the key is missing, the id reads as 0.
        mMessageId = arguments.getLong(ARG_MESSAGE);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // initFragment reads vToolbar and vWebView, so it is called only after the base class has
        // produced the view.
        View v = super.onCreateView(inflater, container, savedInstanceState);
        initFragment();
        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Loading starts only once the view exists, so the presenter's progress, error and result
        // callbacks always find the bound views.
        getPresenter().loadInboxDetail(mMessageId);
    }

    private void initFragment() {
        initToolbar();
        // Link clicks in the loaded page go through DeepLinkingWebViewClient rather than the
        // default navigation.
        vWebView.setWebViewClient(new DeepLinkingWebViewClient());
    }

    private void initToolbar() {
        // The cast assumes the host activity is a BaseActivity; any other host throws
        // ClassCastException here.
        BaseActivity activity = (BaseActivity) getActivity();
        activity.setSupportActionBar(vToolbar);

        TextView txtTitle = (TextView)vToolbar.findViewById(R.id.txt_title);
        txtTitle.setText(R.string.inbox_detail_title);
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
    public void showInboxDetail(String html) {
        vWebView.loadDataWithBaseURL("file:///android_asset/", html, "text/html", "utf-8", null);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_inbox_detail;
    }

    @Override
    protected void inject() {
        getFragmentComponent().inject(this);
    }

    @Override
    public void showProgress(String tag) {
        // showProgress, hideProgress and showError each leave exactly one of the progress, WebView
        // and error views visible.
        vProgress.setVisibility(View.VISIBLE);
        vWebView.setVisibility(View.GONE);
        vError.setVisibility(View.GONE);
    }

    @Override
    public void hideProgress(String tag) {
        vProgress.setVisibility(View.GONE);
        vWebView.setVisibility(View.VISIBLE);
        vError.setVisibility(View.GONE);
    }

    @Override
    public void showError(String tag, AppException ex) {
        vWebView.setVisibility(View.GONE);
        vProgress.setVisibility(View.GONE);
        vError.setVisibility(View.VISIBLE);
        vError.setRefreshButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry reloads the same mMessageId, which starts the progress and result cycle
                // again.
                getPresenter().loadInboxDetail(mMessageId);
            }
        });
    }

    private class DeepLinkingWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            boolean handled = false;
            if(url.startsWith("capp://")) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                // If no installed activity handles the intent, startActivity throws
                // ActivityNotFoundException.
                getContext().startActivity(intent);
                handled = true;
            }
            return handled;
        }
    }
}
