/*
 * One cell of a code entry row: an EditText that starts with a non-breaking-space placeholder,
 * accepts at most two characters, keeps the caret at the end and centers its text by computing
 * left padding on each measure pass. The constructor stores colors and the listener, then
 * setupLayout sizes the cell for a TableRow and applies text color, underline color, the length
 * filter and the listeners. Focus changes recolor the underline and report codeFocused. Text
 * changes update mFilledText and can report codeChanged together with the previous text.
 */
package com.pelvezo.hccn.capp.ui.view;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TableRow;

import com.pelvezo.hccn.capp.R;
import com.pelvezo.hccn.capp.ui.view.listener.CodeEditTextListener;
import com.pelvezo.hccn.capp.util.DisplayUtils;

/**
 * Edit text, that is used to enter one character of a code. Supports appearing of the character in center
 */

public class CodeEditText extends EditText {
    /**
     * Written on construction. With the two-character length filter it leaves room for one typed
     * character after it, for example placeholder plus "7".
     */
    public static final String EMPTY_CHARACTER = "\u00A0";
    private CharSequence mFilledText = EMPTY_CHARACTER;
    private CodeEditTextListener mListener;
    /**
     * Nullable resource ids. Null leaves the default in place, because setupLayout and
     * setUnderlineColor skip null.
     */
    private Integer mTextSizeRes;
    private Integer mTextColorRes;
    private Integer mUnderColorRes;
    private Integer mUnderFocusedColorRes;
    private boolean mEnabled;
    private boolean mIsUnderlineHidden;

    public CodeEditText(final Context context) {
        this(context, true, null);
    }

    public CodeEditText(final Context context, CodeEditTextListener listener) {
        this(context, true, null, null, null, null, listener);
    }

    public CodeEditText(final Context context, boolean enabled, CodeEditTextListener listener) {
        this(context, enabled, null, null, null, null, listener);
    }

    public CodeEditText(final Context context, boolean enabled,
                         Integer textSizeRes, Integer textColorRes,
                         Integer underColorRes, Integer underFocusedColorRes,
                         CodeEditTextListener listener) {
        super(context, null);
        mListener = listener;
        mTextSizeRes = textSizeRes;
        mTextColorRes = textColorRes;
        mUnderColorRes = underColorRes;
        mUnderFocusedColorRes = underFocusedColorRes;
        mEnabled = enabled;

        setEnabled(enabled);
        setText(EMPTY_CHARACTER);
        setupLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Rect bounds = new Rect();
        Paint textPaint = this.getPaint();
        // Measures the placeholder plus a digit and sets the left padding to half the free width
        // minus half that text width. For example, 100 px available and 20 px of text give 40 px.
        // Bottom padding is a fixed 20 px.
        textPaint.getTextBounds(EMPTY_CHARACTER + "0", 0, 2, bounds);
        int width = bounds.width();
        int availableWidth = MeasureSpec.getSize(widthMeasureSpec);
        int paddingLeft = availableWidth / 2 - width / 2;

        setPadding(paddingLeft, 0, 0, 20);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        // Every selection change snaps the caret back to the end, so input always appends after
        // the placeholder.
        setPositionToEnd();
    }

    /**
     * Sets the cursor to the end of the input
     */
    public void setPositionToEnd() {
        setSelection(getText().length());
    }

    /**
     * Update visibility of underline
     */
    public void updateUnderlineVisibility(boolean hideUnderline) {
        mIsUnderlineHidden = hideUnderline;
        setUnderlineColor(hideUnderline ? (Integer) android.R.color.transparent : mUnderColorRes);
    }

    private void setupLayout() {
        // Width 0 with weight 1 makes the cells of a row share its width equally. The margin is
        // set on the same params object after it has been attached.
        TableRow.LayoutParams lparams = new TableRow.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
        setLayoutParams(lparams);
        int codeMarginBottom = (int)getResources().getDimension(R.dimen.reg_code_margin_bottom);
        lparams.setMargins(0 , 0, 0, codeMarginBottom);

        if (mTextSizeRes != null) {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(mTextSizeRes));
        }
        if (mTextColorRes != null) {
            setTextColor(ContextCompat.getColor(getContext(), mTextColorRes));
        }
        setUnderlineColor(mUnderColorRes);
        setInputType(InputType.TYPE_CLASS_TEXT);

        InputFilter[] inputFilter = {new InputFilter.LengthFilter(2)};
        setFilters(inputFilter);

        addListeners();
    }

    private void addListeners() {
        setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Recomputed both when focus is gained and when it is lost. codeFocused fires only
                // when focus is gained.
                setUnderlineColor(getUnderlineColor(hasFocus));
                if (hasFocus && mListener != null) {
                    mListener.codeFocused();
                }
            }
        });

        addTextChangedListener(new TextWatcher() {

            private String mTextBefore;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Captured before the change so that codeChanged can receive both the new and the
                // previous text.
                mTextBefore = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mFilledText = s;
                if(!s.toString().equals(mFilledText) && mListener != null) {
                    mListener.codeChanged(s, mTextBefore);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(!mEnabled) {
                    // In a disabled cell, every text change also hides the soft keyboard.
                    DisplayUtils.hideSoftKeyboardForView(getContext(), CodeEditText.this);
                }
            }
        });
    }

    private Integer getUnderlineColor(boolean hasFocus) {
        // A hidden underline stays transparent whatever the focus state.
        return mIsUnderlineHidden ? (Integer) android.R.color.transparent : (hasFocus ? mUnderFocusedColorRes : mUnderColorRes);
    }

    private void setUnderlineColor(@ColorRes Integer colorRes) {
        if (colorRes != null) {
            // SRC_IN keeps the background's shape and replaces its colors with the given one. Null
            // leaves the current tint untouched.
            getBackground().setColorFilter(ContextCompat.getColor(getContext(), colorRes), PorterDuff.Mode.SRC_IN);
        }
    }

    /**
     * Returns the latest text seen by the watcher, including the placeholder.
     */
    public CharSequence getFilledText() {
        return mFilledText;
    }
}
