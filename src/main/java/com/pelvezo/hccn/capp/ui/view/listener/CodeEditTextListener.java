package com.pelvezo.hccn.capp.ui.view.listener;

/**
 * Events of one code box slot.
 */
public interface CodeEditTextListener {

    void codeChanged(CharSequence current, CharSequence before);

    void codeFocused();
}
