package com.pelvezo.hccn.capp.presenter;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import com.pelvezo.hccn.capp.R;
import com.pelvezo.hccn.capp.model.login.LoginDataManager;
import com.pelvezo.hccn.capp.ui.interfaces.ProgressView;
import com.pelvezo.hccn.capp.util.Log;

import java.io.File;

/**
 * Base presenter which initializes application update download.
 * It requires {@link ProgressView} as view.
 */
public abstract class AppUpdatePresenter<T extends ProgressView> extends BaseCappPresenter<T> {

    protected LoginDataManager mLoginManager;

    public AppUpdatePresenter(LoginDataManager loginManager) {
        mLoginManager = loginManager;
    }

    /**
     * Starts downloading application from url obtained from {@link LoginDataManager}.
     * It uses {@link DownloadManager} to save apk file to external dir reserved for user
     * downloaded files.
     * Original file of same name is deleted from phone storage if exists.
     *
     * @param context used to reach {@link android.content.res.Resources} to get string,
     *                creating instance of {@link DownloadManager} etc.,
     *                keeping context reference should be avoided as it might cause memory leaks
     */
    public void startAppUpdateDownload(Context context) {
        if (isViewAttached()) {

            File downloadTarget = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "capp.apk");
            Log.d("Will save to: " + downloadTarget);

            if (downloadTarget.exists()) {
                Log.d("Update file exists, will delete");
                downloadTarget.delete();
            }

            String url = mLoginManager.getLastAppVersionResp().getData().getAppLink();

            Log.d("Will download from url: " + url);

            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            request.setDescription(context.getString(R.string.downloading_update));
            request.setTitle(context.getString(R.string.app_name));
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

            // set destination
            request.setDestinationUri(Uri.fromFile(downloadTarget));

            // get download service and enqueue file
            DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            manager.enqueue(request);
        }
    }

}
