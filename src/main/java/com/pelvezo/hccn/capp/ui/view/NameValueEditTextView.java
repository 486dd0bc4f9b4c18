/*
 * Labelled text field made of a name label, an EditText, an optional validation icon and an
 * optional button that toggles password masking. init inflates the layout, binds the four child
 * views and makes a click anywhere on the row focus the field and open the keyboard. initAttrs
 * then applies the XML attributes. setValidated switches the text between its original color and
 * red, and shows or hides the icon unless initAttrs removed it.
 */
package com.pelvezo.hccn.capp.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.support.v4.content.res.ResourcesCompat;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelvezo.hccn.capp.R;

public class NameValueEditTextView extends LinearLayout
{
    @BindView(R.id.txt_name)
    TextView vTxtName;
    @BindView(R.id.edt_value)
    EditText vEdtValue;
    @BindView(R.id.img_validation_icon)
    ImageView vImgValidationIcon;
    @BindView(R.id.img_btn_show_password)
    ImageButton vImgBtnShowPassword;

    int     mEdtTextColor;
    /**
     * Starts true, matching a field that starts masked. Each toggle click flips it.
     */
    boolean passwordHidden = true;

    private boolean validated = true;

    /**
     * Construction from code skips initAttrs, so no title, value, filter or masking is applied,
     * and the icon and show-password button keep their layout visibility.
     */
    public NameValueEditTextView(Context context)
    {
        super(context);
        init(context);
    }

    public NameValueEditTextView(Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);
        init(context);
        initAttrs(context, attrs);
    }

    public NameValueEditTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init(context);
        initAttrs(context, attrs);
    }


    private void init(Context context)
    {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflates into this view, so the children exist before ButterKnife.bind fills the
        // @BindView fields.
        inflater.inflate(R.layout.view_namevalue_edittext, this);
        ButterKnife.bind(this, this);
        // Saved so that setValidated(true) can restore the field's original color after it was
        // turned red.
        mEdtTextColor = vEdtValue.getCurrentTextColor();

        setOnClickListener(view -> {
            vEdtValue.requestFocus();
            vEdtValue.setSelection(vEdtValue.getText().length());
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // SHOW_FORCED asks for the keyboard even though the user tapped the row rather than
            // the field itself.
            imm.showSoftInput(vEdtValue, InputMethodManager.SHOW_FORCED);
        });
    }

    private void initAttrs(Context context, @Nullable AttributeSet attrs)
    {
        TypedArray ta           = context.obtainStyledAttributes(attrs, R.styleable.NameValueEditTextView);
        CharSequence title      = ta.getText(R.styleable.NameValueEditTextView_nvTitle);
        CharSequence value      = ta.getText(R.styleable.NameValueEditTextView_nvEditValue);

        boolean password        = ta.getBoolean(R.styleable.NameValueEditTextView_nvPassword, false);
        boolean numbersOnly     = ta.getBoolean(R.styleable.NameValueEditTextView_nvNumbersOnly, false);
        boolean enableShowPassword
                                = ta.getBoolean(R.styleable.NameValueEditTextView_nvEnableShowPassword, false);
        boolean useValidationIcon
                                = ta.getBoolean(R.styleable.NameValueEditTextView_nvUseValidationIcon, false);
        // 0, the default, means no limit. Any other value replaces the field's filters with a
        // single length filter.
        int maxLength           = ta.getInt(R.styleable.NameValueEditTextView_nvMaxLength, 0);

        // GONE doubles as a marker: setValidated never shows an icon that was removed here.
        if(!useValidationIcon) vImgValidationIcon.setVisibility(GONE);
        if(maxLength!=0)       vEdtValue.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        if(numbersOnly)        vEdtValue.setInputType(InputType.TYPE_CLASS_NUMBER);

        if(password)           vEdtValue.setTransformationMethod(PasswordTransformationMethod.getInstance());
        if(enableShowPassword)
        {
            vImgBtnShowPassword.setVisibility(VISIBLE);
            // Flips masking. The first click (starting from hidden) shows the text through an
            // identity transformation and the show icon, and the next click masks it again.
            vImgBtnShowPassword.setOnClickListener(v ->
            {
                passwordHidden = !passwordHidden;
                if(passwordHidden)
                {
                    vImgBtnShowPassword.setImageResource(R.drawable.ic_password_hide);
                    vEdtValue.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                else
                {
                    vImgBtnShowPassword.setImageResource(R.drawable.ic_password_show);
                    vEdtValue.setTransformationMethod(new TransformationMethod()
                    {
                        @Override
                        public CharSequence getTransformation(CharSequence source, View view)
                        {
                            return source;
                        }

                        @Override
                        public void onFocusChanged(View view, CharSequence sourceText, boolean focused, int direction,
                                                   Rect previouslyFocusedRect)
                        {

                        }
                    });
                }
            });

        }

        // title and value were read before this point, so recycling does not affect them. Absent
        // attributes give null, which the text views show as empty.
        ta.recycle();

        vTxtName.setText(title);
        vEdtValue.setText(value);
    }

    /**
     * The watcher is attached to the inner EditText, not to this layout.
     */
    public void addTextChangeListener(TextWatcher textWatcher)
    {
        vEdtValue.addTextChangedListener(textWatcher);
   }

    public void setName(String name)
    {
        vTxtName.setText(name);
    }

    public void setValue(String value)
    {
        vEdtValue.setText(value);
    }

    public String getValue()
    {
        return vEdtValue.getText().toString();
    }

    public void setValidated(boolean validated)
    {
        this.validated = validated;

        // When valid, the original color returns and the icon becomes visible. When invalid, the
        // text turns red and the icon becomes invisible but keeps its space. In both cases a GONE
        // icon stays gone.
        if(validated)
        {
            vEdtValue.setTextColor(mEdtTextColor);
            if(vImgValidationIcon.getVisibility() != GONE)
                vImgValidationIcon.setVisibility(VISIBLE);

        }
        else
        {
            vEdtValue.setTextColor(ResourcesCompat.getColor(getResources(), R.color.red, null));
            if(vImgValidationIcon.getVisibility() != GONE)
                vImgValidationIcon.setVisibility(INVISIBLE);
        }
    }


    public boolean isValidated()
    {
        return validated;
    }
}
