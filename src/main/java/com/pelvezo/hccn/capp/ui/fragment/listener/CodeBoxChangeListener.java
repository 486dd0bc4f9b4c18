package com.pelvezo.hccn.capp.ui.fragment.listener;

/**
 * Events of a code box: every change, and the moment all of its slots are filled.
 */
public interface CodeBoxChangeListener {

    void onCodeBoxChanged(CharSequence code);

    void onCodeBoxFilled(CharSequence code);
}
