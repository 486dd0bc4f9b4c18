/*
 * Wires UploadReceiptDialog's two buttons to its click methods on top of the base binding. It
 * keeps the button views so that unbind can detach the listeners.
 */
package com.pelvezo.hccn.capp.ui.fragment.dialog;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvezo.hccn.capp.R;

public class UploadReceiptDialog_ViewBinding<T extends UploadReceiptDialog> extends GeneralMessageDialog_ViewBinding<T> {

    private View vBtnTakePicture;
    private View vBtnChooseAlbum;

    @UiThread
    public UploadReceiptDialog_ViewBinding(T target, View source) {
        super(target, source);

        View view = Utils.findRequiredView(source, R.id.btn_take_picture, "method 'onTakePictureClicked'");
        vBtnTakePicture = view;
        // DebouncingOnClickListener drops clicks that arrive right after another handled click, so
        // a double tap doesn't fire both choices or one choice twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onTakePictureClicked();
            }
        });

        view = Utils.findRequiredView(source, R.id.btn_choose_picture, "method 'onChooseAlbumClicked'");
        vBtnChooseAlbum = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onChooseAlbumClicked();
            }
        });
    }

    @Override
    public void unbind() {

        super.unbind();

        // The listeners capture target, so they are removed here. Left in place, they would keep
        // the dialog reachable from its buttons after unbinding.
        vBtnTakePicture.setOnClickListener(null);
        vBtnTakePicture = null;

        vBtnChooseAlbum.setOnClickListener(null);
        vBtnChooseAlbum = null;
    }
}
