package com.pelvezo.hccn.capp.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;

import com.pelvezo.hccn.capp.App;
import com.pelvezo.hccn.capp.config.AppConfig;
import com.pelvezo.hccn.capp.ui.activity.MainActivity;

/**
 * Device, network, permission and intent helpers. The argument-less methods read the App
 * instance, so they need App.onCreate to have run.
 */
public class CappUtils {

    private static final String DOCUMENT_FILE_PREFIX = "CappDoc_";

    /**
     * The telephony device id (needs READ_PHONE_STATE). Where the system gives none, the Android
     * id is used.
     */
    @SuppressLint({"HardwareIds", "MissingPermission"})
    public static String getDeviceId() {
        Context context = App.getInstance();
        String deviceId = null;
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                deviceId = tm.getDeviceId();
            }
        } catch (SecurityException e) {
            Log.w("Device id not readable: " + e.getMessage());
        }
        if (deviceId == null) {
            deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return deviceId;
    }

    public static boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) App.getInstance()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Opens the dialer with the default client service number filled in.
     */
    public static void callDefaultClientService(Context context) {
        Intent intent = new Intent(Intent.ACTION_DIAL,
                Uri.parse("tel:" + AppConfig.DEFAULT_CLIENT_SERVICE_PHONE));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Finishes the activity and every activity below it in the task.
     */
    public static void finishApp(Activity activity) {
        if (activity != null) {
            activity.finishAffinity();
        }
    }

    /**
     * True only when every given permission is granted.
     */
    public static boolean appHasPermissions(Context context, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * The launcher intent of the app; it brings the existing task to the front.
     */
    public static Intent createApplicationIntent(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * File name of a downloaded contract document: "CappDoc_" + contract number + "_" + file name,
     * so ResourceUtils.deleteAllFilesStartingWith(ctx, contractNo, "CappDoc_") finds it.
     */
    public static String createDocumentStorageFileName(String contractNo, String fileName) {
        return DOCUMENT_FILE_PREFIX + contractNo + "_" + fileName;
    }
}
