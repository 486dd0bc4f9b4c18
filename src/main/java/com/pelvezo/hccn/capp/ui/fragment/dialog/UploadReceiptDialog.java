/*
 * Offers two ways to add a receipt image: taking a picture or picking one from the album. Each
 * button closes the dialog and reports its choice through sendOnClickEvent with
 * RESULT_TAKE_PICTURE or RESULT_CHOOSE_ALBUM, so listeners tell the choices apart by those codes.
 */
package com.pelvezo.hccn.capp.ui.fragment.dialog;

import android.os.Bundle;

import butterknife.OnClick;

import com.pelvezo.hccn.capp.R;

public class UploadReceiptDialog extends GeneralMessageDialog {

    public static final int RESULT_TAKE_PICTURE = 2;
    public static final int RESULT_CHOOSE_ALBUM = 3;

    /**
     * Left empty, so nothing runs here when this hook is called.
     */
    @Override
    protected void updateButtonsState() {
        //nothing to do
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_upload_receipt;
    }

    public static UploadReceiptDialog newInstance(Integer dialogId) {
        UploadReceiptDialog dialog = new UploadReceiptDialog();

        Bundle args = new Bundle();

        if (dialogId != null) {
            args.putInt("DIALOG_ID", dialogId);
        }

        dialog.setArguments(args);
        return dialog;
    }

    @OnClick(R.id.btn_take_picture)
    public void onTakePictureClicked() {
        // The dialog is dismissed before the event is sent, so a handler that opens the camera or
        // gallery starts with this dialog already closing.
        getDialog().dismiss();
        sendOnClickEvent(RESULT_TAKE_PICTURE);
    }

    @OnClick(R.id.btn_choose_picture)
    public void onChooseAlbumClicked() {
        getDialog().dismiss();
        sendOnClickEvent(RESULT_CHOOSE_ALBUM);
    }
}
