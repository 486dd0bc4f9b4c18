/*
 * Base for screens that show only a title in the shared placeholder layout; the subclass supplies
 * the text through getPlaceholderTitle, which is read once when the view is created.
 */
package com.pelvezo.hccn.capp.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.pelvezo.hccn.capp.R;
import com.pelvezo.hccn.capp.ui.common.fragment.BaseFragment;

public abstract class PlaceholderFragment extends BaseFragment {

    @BindView(R.id.txt_title)
    TextView vTitle;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_placeholder;
    }

    @Override
    public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        vTitle.setText(getPlaceholderTitle());
    }

    /**
     * Package-private, so concrete subclasses must live in this package to implement it.
     */
    abstract String getPlaceholderTitle();
}
