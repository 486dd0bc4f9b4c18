/*
 * Receives the Integer id of a dialog that was cancelled.
 */
package com.pelvezo.hccn.capp.ui.fragment.dialog.listener;

public interface OnDialogCancelledListener {

    void onDialogCancelled(Integer dialogId);
}
