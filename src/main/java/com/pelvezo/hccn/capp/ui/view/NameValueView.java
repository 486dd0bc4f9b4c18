/*
 * A compound row view that inflates a layout holding a name label and a value label into itself
 * and binds the two TextViews by id. The constructors that receive attributes always run init
 * before initAttrs, because initAttrs writes the XML text and optional colors into the TextViews
 * that init binds. The one-argument constructor only inflates and binds, so both labels keep the
 * layout's defaults until setName or setValue is called.
 */
package com.pelvezo.hccn.capp.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelvezo.hccn.capp.R;

public class NameValueView extends LinearLayout {
    @BindView(R.id.txt_name)
    TextView vTxtName;

    @BindView(R.id.txt_value)
    TextView vTxtValue;

    public NameValueView(Context context) {
        super(context);
        init(context);
    }

    public NameValueView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
        initAttrs(context, attrs);
    }

    public NameValueView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
        initAttrs(context, attrs);
    }

    private void init(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_namevalue, this);

        // The view is both the binding target and the view searched, so this must follow the
        // inflate call that adds the txt_name and txt_value children.
        ButterKnife.bind(this, this);
    }

    private void initAttrs(Context context, @Nullable AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NameValueView);

        // getText returns null for an attribute that is not set, so the matching label is given
        // null text below.
        CharSequence name = a.getText(R.styleable.NameValueView_nvName);
        CharSequence value = a.getText(R.styleable.NameValueView_nvValue);

        // An absent attribute is skipped, so the layout's own text color is kept.
        int nameColor = a.getInt(R.styleable.NameValueView_nvNameColor, -1);
        if (a.hasValue(R.styleable.NameValueView_nvNameColor)) {
            vTxtName.setTextColor(nameColor);
        }

        int valueColor = a.getInt(R.styleable.NameValueView_nvValueColor, -1);
        if (a.hasValue(R.styleable.NameValueView_nvValueColor)) {
            vTxtValue.setTextColor(valueColor);
        }
        // All values are read before the TypedArray is returned with recycle, and only
        // already-read values are used after it.
        a.recycle();

        vTxtName.setText(name);
        vTxtValue.setText(value);
    }

    public void setName(String name) {
        vTxtName.setText(name);
    }

    public void setValue(String value) {
        vTxtValue.setText(value);
    }
}
