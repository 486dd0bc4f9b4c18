package com.pelvezo.hccn.capp.ui.common.fragment.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.pelvezo.hccn.capp.App;
import com.pelvezo.hccn.capp.injection.component.DialogComponent;
import com.pelvezo.hccn.capp.injection.module.DialogModule;
import com.pelvezo.hccn.capp.presenter.BasePresenter;
import com.pelvezo.hccn.capp.presenter.PresenterManager;
import com.pelvezo.hccn.capp.ui.interfaces.BaseMvpView;

import javax.inject.Inject;

/**
 * Dialog with a presenter. Dependencies are injected in onCreate, so they are ready for
 * onCreateDialog. A presenter saved before recreation replaces the injected one. The presenter is
 * attached in onViewCreated (before the subclass body runs) and detached in onDestroyView.
 *
 * @param <T> presenter type
 */
public abstract class BaseMvpDialogFragment<T extends BasePresenter> extends BaseDialogFragment implements BaseMvpView {

    @Inject
    T mPresenter;

    @Inject
    PresenterManager mPresenterManager;

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inject();
        if (savedInstanceState != null && mPresenterManager.containsPresenter(savedInstanceState)) {
            T presenter = (T) mPresenterManager.restorePresenter(savedInstanceState);
            // Null when the process was killed; the injected presenter is kept then.
            if (presenter != null) {
                mPresenter = presenter;
            }
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mPresenter.attachView(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mPresenterManager.savePresenter(mPresenter, outState);
    }

    @Override
    public void onDestroyView() {
        mPresenter.detachView();
        super.onDestroyView();
    }

    public T getPresenter() {
        return mPresenter;
    }

    /**
     * Extend this method to inject all dialog dependencies through {@link #getDialogComponent()}.
     */
    protected abstract void inject();

    protected DialogComponent getDialogComponent() {
        return App.getApplication(getContext())
                .getComponent()
                .dialogComponent(new DialogModule(this));
    }
}
