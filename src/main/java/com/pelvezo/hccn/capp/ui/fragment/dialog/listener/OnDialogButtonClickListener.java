package com.pelvezo.hccn.capp.ui.fragment.dialog.listener;

/**
 * Receives the button a dialog was closed with: 1 = first (close) button, 2 = second (action)
 * button, 100 = Android back; some dialogs add their own values.
 */
public interface OnDialogButtonClickListener {

    void onDialogBtnClick(Integer dialogId, int whichButton);
}
