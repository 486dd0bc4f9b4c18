/*
 * Error panel that inflates view_error into this FrameLayout and lets callers attach the action of
 * its refresh button.
 */
package com.pelvezo.hccn.capp.ui.view;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.pelvezo.hccn.capp.R;

public class ErrorView extends FrameLayout {

    private Button mRefreshButton;

    private OnClickListener mListener;

    public ErrorView(@NonNull Context context) {
        super(context);
        this.inflateLayout(context);
    }

    public ErrorView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.inflateLayout(context);
    }

    public ErrorView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.inflateLayout(context);
    }

    private void inflateLayout(Context context) {
        // Inflated with no parent and then added, so layout params declared on the XML root are
        // not applied. The FrameLayout's defaults are used instead.
        View view = inflate(context, R.layout.view_error, null);
        addView(view);
        mRefreshButton = ButterKnife.findById(this, R.id.btn_refresh_data);
    }

    /**
     * Sets action, what happens, when the button is clicked
     */
    public void setRefreshButtonOnClickListener(OnClickListener listener) {
        // mRefreshButton is set in inflateLayout, which every constructor calls.
        mListener = listener;
        mRefreshButton.setOnClickListener(mListener);
    }
}
