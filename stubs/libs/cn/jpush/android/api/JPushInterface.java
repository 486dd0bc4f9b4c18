/*
 * Stand-in for the JPush client SDK (cn.jpush.android.api), not served by any registry: no push
 * service is reached. init() hands the app its registration id the way the SDK does, as a
 * broadcast to the app's own package (action ACTION_REGISTRATION_ID, id in EXTRA_REGISTRATION_ID)
 * that the app's JPush receiver listens for. The id is made once per install and kept. A push
 * message reaches that receiver as ACTION_MESSAGE_RECEIVED with EXTRA_MESSAGE, EXTRA_TITLE and
 * EXTRA_EXTRA (JSON of the custom fields).
 */
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.UUID;

public final class JPushInterface {

    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_TITLE = "cn.jpush.android.TITLE";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    private static final String TAG = "JPushInterface";
    private static final String PREFS = "jpush_stand_in";
    private static final String KEY_REGISTRATION_ID = "registration_id";

    private static boolean sDebugMode;

    private JPushInterface() {
    }

    public static void setDebugMode(boolean debugMode) {
        sDebugMode = debugMode;
    }

    public static void init(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String registrationId = prefs.getString(KEY_REGISTRATION_ID, null);
        if (registrationId == null) {
            registrationId = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY_REGISTRATION_ID, registrationId).apply();
        }
        if (sDebugMode) {
            Log.d(TAG, "registration id " + registrationId);
        }
        context.sendBroadcast(new Intent(ACTION_REGISTRATION_ID)
                .setPackage(context.getPackageName())
                .putExtra(EXTRA_REGISTRATION_ID, registrationId));
    }

    /** The SDK counts page views from here and onPause; nothing is counted or sent. */
    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
