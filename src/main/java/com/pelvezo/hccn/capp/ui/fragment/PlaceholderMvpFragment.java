/*
 * Same title-only placeholder screen as PlaceholderFragment, but built on the MVP base class, so a
 * subclass also gets a presenter of type T. The title comes from getPlaceholderTitle when the view
 * is created.
 */
package com.pelvezo.hccn.capp.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.pelvezo.hccn.capp.R;
import com.pelvezo.hccn.capp.presenter.BasePresenter;
import com.pelvezo.hccn.capp.ui.common.fragment.BaseMvpFragment;

public abstract class PlaceholderMvpFragment<T extends BasePresenter> extends BaseMvpFragment<T> {

    @BindView(R.id.txt_title)
    TextView vTitle;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_placeholder;
    }

    @Override
    public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // vTitle is read here, so it must already be bound when super.onViewCreated returns.
        vTitle.setText(getPlaceholderTitle());
    }

    /**
     * Package-private, so implementing subclasses must be in this package.
     */
    abstract String getPlaceholderTitle();
}
