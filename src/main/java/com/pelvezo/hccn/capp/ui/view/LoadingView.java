/*
 * Overlays a centered ProgressBar and an inflated error layout on the frame's own children, and
 * setState makes one of the three groups visible. Both extra views are added in the constructor,
 * before any XML children, so setState tells them apart by identity rather than by index. The
 * reload button forwards each click to whichever listener is set at click time.
 */
package com.pelvezo.hccn.capp.ui.view;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.pelvezo.hccn.capp.R;

/**
 * Wraps content views declared inside it in XML and switches between the content
 * ({@link State#NORMAL}), a progress bar ({@link State#LOADING}) and {@code R.layout.view_error}
 * with its reload button ({@link State#ERROR}).
 */
public class LoadingView extends FrameLayout {

    public enum State {
        LOADING, NORMAL, ERROR
    }

    public interface OnReloadClickListener {
        void onReloadClick();
    }

    private ProgressBar mProgress;

    private View mError;

    private OnReloadClickListener mListener;

    public LoadingView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public LoadingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LoadingView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mProgress = new ProgressBar(context);
        addView(mProgress, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        // Inflated without a parent, so its match-parent size comes from the LayoutParams passed
        // to addView below.
        mError = inflate(context, R.layout.view_error, null);
        addView(mError, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mError.findViewById(R.id.btn_refresh_data).setOnClickListener(v -> {
            // Clicks that come before a listener is set, or after it is cleared with null, are
            // dropped.
            if (mListener != null) {
                mListener.onReloadClick();
            }
        });

        // No content children exist yet at this point; the XML ones added later start visible,
        // which matches NORMAL.
        setState(State.NORMAL);
    }

    public void setState(State state) {
        mProgress.setVisibility(state == State.LOADING ? VISIBLE : GONE);
        mError.setVisibility(state == State.ERROR ? VISIBLE : GONE);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mProgress && child != mError) {
                // INVISIBLE rather than GONE keeps the content's measured size, so a wrap_content
                // LoadingView does not shrink while loading or showing the error.
                child.setVisibility(state == State.NORMAL ? VISIBLE : INVISIBLE);
            }
        }
    }

    public void setOnReloadClickListener(OnReloadClickListener listener) {
        mListener = listener;
    }
}
