/*
 * Shows a non-cancelable progress bar with a percentage label while an upload runs. The owner
 * creates it with newInstance and then pushes UploadProgress values into uploadProgress, which
 * updates the bar and the text only while the fragment is resumed. The bar starts at 0 each time
 * the view is created.
 */
package com.pelvezo.hccn.capp.ui.fragment.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.pelvezo.hccn.capp.R;
import com.pelvezo.hccn.capp.model.image.UploadProgress;
import com.pelvezo.hccn.capp.ui.common.fragment.dialog.BaseDialogFragment;

public class ProgressUploadDialog extends BaseDialogFragment {

    @BindView(R.id.layout_container)
    LinearLayout vContainer;

    @BindView(R.id.progress_upload)
    ProgressBar vProgressBar;

    @BindView(R.id.txt_progress)
    TextView vTxtProgress;

    public static final String TAG = ProgressUploadDialog.class.getSimpleName();

    public static ProgressUploadDialog newInstance() {
        return new ProgressUploadDialog();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_progress_upload;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Set before the base class creates the view, so back presses and taps outside don't
        // dismiss the dialog during the upload.
        setCancelable(false);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        vProgressBar.setProgress(0);
    }

    public void uploadProgress(UploadProgress progress) {
        // Updates that arrive before resume or after pause are dropped, so views are not touched
        // then. The next update after resume shows the current value.
        if (isResumed()) {
            // If the percentage has a fraction, the cast cuts it off, so 42.9 becomes 42 and the
            // label reads 42%.
            int progressPercentage = (int) progress.getPercentage();
            vProgressBar.setProgress(progressPercentage);
            vTxtProgress.setText(progressPercentage + "%");
        }
    }
}
