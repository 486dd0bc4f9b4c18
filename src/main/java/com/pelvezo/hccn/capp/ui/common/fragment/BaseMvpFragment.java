package com.pelvezo.hccn.capp.ui.common.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.pelvezo.hccn.capp.presenter.BasePresenter;
import com.pelvezo.hccn.capp.ui.interfaces.BaseMvpView;

import javax.inject.Inject;

/**
 * Fragment with a presenter. The presenter is injected in {@link BaseFragment#onCreateView}, attached
 * to this view in onViewCreated (before the subclass body runs, as long as it calls super first)
 * and detached in onDestroyView.
 *
 * @param <T> presenter type
 */
public abstract class BaseMvpFragment<T extends BasePresenter> extends BaseFragment implements BaseMvpView {

    @Inject
    protected T mPresenter;

    @SuppressWarnings("unchecked")
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mPresenter.attachView(this);
    }

    @Override
    public void onDestroyView() {
        mPresenter.detachView();
        super.onDestroyView();
    }

    public T getPresenter() {
        return mPresenter;
    }
}
