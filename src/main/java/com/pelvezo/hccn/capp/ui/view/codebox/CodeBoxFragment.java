/*
 * Builds a row of single-character CodeEditText cells at runtime and turns edits in them into one
 * code string. onCreate reads the newInstance arguments, and a saved code replaces the default
 * text, so the cells created in onCreateView show what was typed before recreation. Each cell
 * holds one character, or a non-breaking space that stands for empty. A change in a cell goes
 * through a guarded listener to doWhenTextChanged, which keeps one character, moves focus forward
 * or back and reports the joined code to an optional weakly held listener as changed or as filled.
 */
package com.pelvezo.hccn.capp.ui.view.codebox;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import com.pelvezo.hccn.capp.R;
import com.pelvezo.hccn.capp.ui.common.fragment.BaseFragment;
import com.pelvezo.hccn.capp.ui.fragment.listener.CodeBoxChangeListener;
import com.pelvezo.hccn.capp.ui.view.CodeEditText;
import com.pelvezo.hccn.capp.ui.view.listener.CodeEditTextListener;
import com.pelvezo.hccn.capp.util.DisplayUtils;

import java.lang.ref.WeakReference;

public class CodeBoxFragment extends BaseFragment {
    /**
     * Key to restore dynamically created widget parts in time of orientation change.
     */
    private static final String KEY_CODES = "KEY_CODES";

    /**
     * Only count and enabled are always written; the other keys exist only when newInstance got a
     * non-null value for them.
     */
    private static final String ARG_PARAM_CODE_COUNT = "ARG_PARAM_CODE_COUNT";
    private static final String ARG_PARAM_DEFAULT_TEXT = "ARG_PARAM_DEFAULT_TEXT";
    private static final String ARG_PARAM_ENABLED = "ARG_PARAM_ENABLED";

    private static final String ARG_PARAM_TEXT_SIZE = "ARG_PARAM_TEXT_SIZE";
    private static final String ARG_PARAM_TEXT_COLOR = "ARG_PARAM_TEXT_COLOR";
    private static final String ARG_PARAM_UNDERLINE_COLOR = "ARG_PARAM_UNDERLINE_COLOR";
    private static final String ARG_PARAM_UNDERLINE_FOCUSED_COLOR = "ARG_PARAM_UNDERLINE_FOCUSED_COLOR";

    private static final String ARG_PARAM_MASK = "ARG_PARAM_MASK";

    /**
     * Must be at least 1, because initCodeCharacters and clearText index cell 0 and
     * getCharacterForFill indexes mCodeCount - 1.
     */
    private int mCodeCount;
    /**
     * Index of the cell addCharacter fills next, kept in the range 0 to mCodeCount.
     */
    private int mCurrentPosition;
    private boolean mEnabled;
    private boolean mAreUnderlinesHidden;

    /**
     * Null means no override; the values are passed to every CodeEditText unchanged.
     */
    private Integer mTextSizeRes;
    private Integer mTextColorRes;
    private Integer mUnderColorRes;
    private Integer mUnderFocusedColorRes;

    /**
     * Off while cells are created and prefilled and while one change is being handled, so the
     * setText calls made at those times are not handled again as typing.
     */
    private boolean mListenToTextChange;

    /**
     * Preset text, applied only when the cells are built, one character per cell.
     */
    private String mTextToSet;

    private CodeEditText[] vCodeCharacters;

    private CodeBoxMask mMask;

    /**
     * Held weakly, so the caller must keep its own reference or notifications stop once the
     * listener is collected.
     */
    private WeakReference<CodeBoxChangeListener> mCodeBoxListenerRef;

    /**
     * The shorter overloads pass null text, enabled true, no mask and no style overrides.
     */
    public static CodeBoxFragment newInstance(int numOfCharacters) {
        return newInstance(numOfCharacters, null, true,
                null, null, null, null, null);
    }

    public static CodeBoxFragment newInstance(int numOfCharacters, String textToSet) {
        return newInstance(numOfCharacters, textToSet, true,
                null, null, null, null, null);
    }

    public static CodeBoxFragment newInstance(int numOfCharacters, boolean enabled) {
        return newInstance(numOfCharacters, null, enabled,
                null, null, null, null, null);
    }

    public static CodeBoxFragment newInstance(int numOfCharacters, String textToSet, boolean enabled) {
        return newInstance(numOfCharacters, textToSet, enabled,
                null, null, null, null, null);
    }

    public static CodeBoxFragment newInstance(int numOfCharacters,
                                              Integer textSizeRes, Integer textColorRes,
                                              Integer underColorRes, Integer underFocusedColorRes) {
        return newInstance(numOfCharacters, null, true,
                null, textSizeRes, textColorRes,
                underColorRes, underFocusedColorRes);
    }

    /**
     * Null optionals are left out of the Bundle, so onCreate's containsKey checks keep the
     * matching fields null; the mask travels as a Serializable.
     */
    public static CodeBoxFragment newInstance(int numOfCharacters, String textToSet, boolean enabled,
                                              CodeBoxMask mask,
                                              Integer textSizeRes, Integer textColorRes,
                                              Integer underColorRes, Integer underFocusedColorRes) {
        CodeBoxFragment fragment = new CodeBoxFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM_CODE_COUNT, numOfCharacters);
        args.putBoolean(ARG_PARAM_ENABLED, enabled);

        if (textSizeRes != null) {
            args.putInt(ARG_PARAM_TEXT_SIZE, textSizeRes);
        }
        if (textColorRes != null) {
            args.putInt(ARG_PARAM_TEXT_COLOR, textColorRes);
        }
        if (underColorRes != null) {
            args.putInt(ARG_PARAM_UNDERLINE_COLOR, underColorRes);
        }
        if (underFocusedColorRes != null) {
            args.putInt(ARG_PARAM_UNDERLINE_FOCUSED_COLOR, underFocusedColorRes);
        }

        if (textToSet != null) {
            args.putString(ARG_PARAM_DEFAULT_TEXT, textToSet);
        }

        if (mask != null) {
            args.putSerializable(ARG_PARAM_MASK, mask);
        }

        fragment.setArguments(args);

        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_code_box;
    }

    @Override
    protected void inject() {
        // not used here
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Hides the soft keyboard once the activity exists; getView must already return the view
        // built in onCreateView.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Get parameters
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Without arguments the count stays 0.
            mCodeCount = arguments.getInt(ARG_PARAM_CODE_COUNT);
            mEnabled = arguments.getBoolean(ARG_PARAM_ENABLED);

            if (arguments.containsKey(ARG_PARAM_TEXT_SIZE)) {
                mTextSizeRes = arguments.getInt(ARG_PARAM_TEXT_SIZE);
            }
            if (arguments.containsKey(ARG_PARAM_TEXT_COLOR)) {
                mTextColorRes = arguments.getInt(ARG_PARAM_TEXT_COLOR);
            }
            if (arguments.containsKey(ARG_PARAM_UNDERLINE_COLOR)) {
                mUnderColorRes = arguments.getInt(ARG_PARAM_UNDERLINE_COLOR);
            }
            if (arguments.containsKey(ARG_PARAM_UNDERLINE_FOCUSED_COLOR)) {
                mUnderFocusedColorRes = arguments.getInt(ARG_PARAM_UNDERLINE_FOCUSED_COLOR);
            }

            if (arguments.containsKey(ARG_PARAM_DEFAULT_TEXT)) {
                mTextToSet = arguments.getString(ARG_PARAM_DEFAULT_TEXT);
            }

            if (arguments.containsKey(ARG_PARAM_MASK)) {
                mMask = (CodeBoxMask) arguments.getSerializable(ARG_PARAM_MASK);
            }
        }

        // Get states
        if (savedInstanceState != null && savedInstanceState.containsKey(KEY_CODES)) {
            // Read after the arguments, so a saved code such as "12" replaces the default text
            // when the fragment is recreated.
            mTextToSet = savedInstanceState.getString(KEY_CODES);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class inflates getLayoutId(); the cast requires that layout's root to be a
        // LinearLayout, which receives the cells in order.
        LinearLayout vWidget = (LinearLayout) super.onCreateView(inflater, container, savedInstanceState);

        initCodeCharacters(vWidget);

        return vWidget;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // doGetText stops at the first blank cell, so only the leading run of filled cells is
        // saved.
        String code = doGetText();
        outState.putString(KEY_CODES, code);
    }

    public void addCharacter(char ch) {
        int pos = mCurrentPosition;
        // Once the position reaches mCodeCount, further characters are ignored.
        if (pos < mCodeCount) {
            Editable oldChars = vCodeCharacters[pos].getText();
            oldChars.append(ch);
            mCurrentPosition++;
        }
    }

    public void removeCharacter() {
        if (mCurrentPosition > 0) {
            int posToRemove = mCurrentPosition;
            // With 4 cells and all filled, the position is 4, so cell 3 is blanked and the
            // position becomes 3.
            posToRemove = Math.min(posToRemove, mCodeCount - 1);
            setTextToCodeView("\u00a0", posToRemove);
            mCurrentPosition--;
        }
    }

    public void clearText() {
        mCurrentPosition = 0;

        for (CodeEditText codeCharacter : vCodeCharacters) {
            // The non-breaking space is the empty marker that doGetText and getCharacterForFill
            // look for.
            codeCharacter.setText("\u00a0");
        }
        vCodeCharacters[0].requestFocus();
    }

    public void updateUnderlinesVisibility(boolean areUnderlineHidden) {
        // Stored even before the cells exist and reported by areUnderlinesHidden.
        mAreUnderlinesHidden = areUnderlineHidden;
        if (vCodeCharacters != null) {
            for (CodeEditText codeCharacter : vCodeCharacters) {
                codeCharacter.updateUnderlineVisibility(areUnderlineHidden);
            }
        }
    }

    public void setEnabled(boolean enabled) {
        // Does nothing before onCreateView has created the cells.
        if (vCodeCharacters != null) {
            for (CodeEditText codeCharacter : vCodeCharacters) {
                codeCharacter.setEnabled(enabled);
            }
        }
    }

    private void initCodeCharacters(LinearLayout vWidget) {
        // Init
        mCurrentPosition = 0;
        // Kept off during the loop so the setText in addText is not handled as a typed change.
        mListenToTextChange = false;

        vCodeCharacters = new CodeEditText[mCodeCount];
        for (int i = 0; i < mCodeCount; i++) {
            // Listener
            CodeEditTextListener listener = createCodeCharacterListener(i);

            // Code character
            CodeEditText codeCharacter = createCodeCharacter(listener);
            // Add mask
            addMask(codeCharacter, i);

            // Cells past the end of the preset text are not given text here.
            addText(codeCharacter, i);
            vCodeCharacters[i] = codeCharacter;
            vWidget.addView(codeCharacter);
        }
        mListenToTextChange = true;
        if (mTextToSet != null) {
            // A longer preset is clamped, so "123456" with 4 cells gives position 4.
            mCurrentPosition = Math.min(mTextToSet.length(), mCodeCount);
        }

        // Focus first item when no text is preset
        if (TextUtils.isEmpty(mTextToSet)) {
            vCodeCharacters[0].requestFocus();
        }
    }

    private CodeEditText createCodeCharacter(CodeEditTextListener listener) {
        final CodeEditText codeCharacter = new CodeEditText(getContext(), mEnabled,
                mTextSizeRes, mTextColorRes, mUnderColorRes, mUnderFocusedColorRes, listener);

        return codeCharacter;
    }

    private CodeEditTextListener createCodeCharacterListener(final int position) {
        return new CodeEditTextListener() {

            @Override
            public void codeChanged(CharSequence current, CharSequence before) {
                // The flag is cleared during handling, so the setText calls inside
                // doWhenTextChanged do not start a second, nested handling.
                if (mListenToTextChange) {
                    // Ignore text changes caused while this event is processed
                    mListenToTextChange = false;

                    doWhenTextChanged(current, before, position);

                    mListenToTextChange = true;
                }
            }

            @Override
            public void codeFocused() {
                // Focus moves to the first blank cell, or to the last cell when all are filled, so
                // typing always continues the leading run.
                CodeEditText focusedCharacter = getCharacterForFill();
                focusedCharacter.requestFocus();
                focusedCharacter.setPositionToEnd();

                // The keyboard is shown only while the fragment is resumed.
                if (isResumed()) {
                    DisplayUtils.showSoftKeyboardForView(getContext(), focusedCharacter);
                }
            }
        };
    }

    private void addMask(CodeEditText codeCharacter, int position) {
        if (mMask != null && mMask.isMaskProvided()) {

            int[] mask = mMask.getMask();

            // The mask needs an entry for every position; any value other than NUM gives a text
            // input.
            if (mask[position] == CodeBoxMask.NUM) {
                codeCharacter.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
            } else {
                codeCharacter.setInputType(InputType.TYPE_CLASS_TEXT);
            }
        }
    }

    private void addText(CodeEditText codeCharacter, int position) {
        // The cell at position gets the preset character at the same index.
        if (mTextToSet != null && mTextToSet.length() > position) {
            codeCharacter.setText(String.valueOf(mTextToSet.charAt(position)));
        }
    }

    private CodeEditText getCharacterForFill() {
        for (CodeEditText codeCharacter : vCodeCharacters) {
            // getFilledText is compared as a String, since the empty marker is a single
            // non-breaking space.
            String filledText = codeCharacter.getFilledText().toString();
            if ("\u00a0".equals(filledText)) {
                return codeCharacter;
            }
        }
        // Return last character
        return vCodeCharacters[mCodeCount - 1];
    }

    /**
     * Joins the cells up to the first blank or null one, so cells "1", "2", blank, "4" give "12";
     * returns null before the cells exist.
     */
    private String doGetText() {
        if (vCodeCharacters != null) {
            StringBuilder sequence = new StringBuilder();
            for (CodeEditText codeCharacter : vCodeCharacters) {
                CharSequence filledText = codeCharacter.getFilledText();

                if (filledText == null || "\u00a0".equals(filledText.toString())) {
                    return sequence.toString();
                } else {
                    sequence.append(filledText);
                }
            }
            return sequence.toString();
        } else {
            return null;
        }
    }

    private void doWhenTextChanged(CharSequence current, CharSequence before, int position) {
        // Control
        int nextIndexToFill = position;
        CodeEditText currentCharacter = vCodeCharacters[position];
        boolean isFirst = position == 0;
        boolean isLast = position == mCodeCount - 1;
        // A two-character text means one character was added to a cell that already held its blank
        // or a character; any other length is handled as a removal.
        boolean characterAdded = current.length() == 2;
        boolean beforeEmpty = "\u00a0".equals(before.toString());

        // Set text
        if (characterAdded) {
            // Keep only the newly typed character
            currentCharacter.setText(String.valueOf(current.charAt(1)));
        } else {
            // Blank character that set text cursor as well
            currentCharacter.setText("\u00a0");
        }

        // Focus on next requested place
        // If first view is on focus
        if (isFirst) {
            // The first cell never moves focus back; a single cell is both first and last, and
            // this branch wins, so focus stays on it.
            if (characterAdded && !isLast) {
                // Focus on next character
                nextIndexToFill = position + 1;
            }
            // If last view is on focus
        } else if (isLast) {
            // CodeView requested to add character
            if (characterAdded) {
                // Keep the previous character if the last view was already filled
                if (!beforeEmpty) {
                    // A filled last cell keeps its character, so with "7" there, typing "8" gives
                    // "78" and the cell goes back to "7".
                    currentCharacter.setText(before.toString());
                }
                // CodeView requested to remove character
            } else {
                // Deleting in a last cell that is already blank moves back one cell and blanks it.
                if (beforeEmpty) {
                    nextIndexToFill = position - 1;
                    setTextToCodeView("\u00a0", nextIndexToFill);
                } else {
                    currentCharacter.setText("\u00a0");
                }
            }
        } else {
            // CodeView requested to add character
            if (characterAdded) {
                // A middle cell moves focus forward after a character is added.
                nextIndexToFill = position + 1;
            } else {
                // Move back and clear the previous character
                nextIndexToFill = position - 1;
                setTextToCodeView("\u00a0", nextIndexToFill);
            }
        }

        // Every change, added or removed, ends by moving focus and notifying the listener.
        codeFilledAction(position, nextIndexToFill);
    }

    private void codeFilledAction(int currentPosition, int nextPosition) {
        if (nextPosition != -1) {
            CodeEditText nextCharacter = vCodeCharacters[nextPosition];
            nextCharacter.requestFocus();
            nextCharacter.setPositionToEnd();

        } else {
            CodeEditText currentCharacter = vCodeCharacters[currentPosition];
            currentCharacter.clearFocus();
        }

        if (mCodeBoxListenerRef != null) {
            CodeBoxChangeListener codeBoxListener = mCodeBoxListenerRef.get();

            // The referent is null once it has been collected, and then the change is not
            // reported.
            if (codeBoxListener != null) {
                String code = doGetText();

                // With 4 cells, "1234" reports filled and "12" reports changed.
                if (mCodeCount == code.length()) {
                    codeBoxListener.onCodeBoxFilled(code);
                } else {
                    codeBoxListener.onCodeBoxChanged(code);
                }
            }
        }
    }

    private void setTextToCodeView(final String text, final int position) {
        CodeEditText characterView = vCodeCharacters[position];
        characterView.setText(text);
    }

    public String getText() {
        // Returns null before onCreateView has created the cells.
        return doGetText();
    }

    public void setText(String text) {
        // Only stored; the cells take it the next time they are built, so a call after
        // onCreateView does not change what is shown.
        mTextToSet = text;
    }

    public void setCodeBoxChangeListener(CodeBoxChangeListener codeBoxChangeListener) {
        mCodeBoxListenerRef = new WeakReference<>(codeBoxChangeListener);
    }

    public boolean areUnderlinesHidden() {
        return mAreUnderlinesHidden;
    }
}
