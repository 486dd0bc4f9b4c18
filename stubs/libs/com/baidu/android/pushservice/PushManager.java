/*
 * Stand-in for Baidu push (com.baidu.android.pushservice), not served by any registry: no push
 * service is reached. startWork() binds the app the way the SDK answers a bind: a broadcast to the
 * app's own package (PushMessageReceiver.ACTION_RECEIVE) that the app's PushMessageReceiver turns
 * into onBind(...) with error code 0 and the app, user and channel ids, made once per install and
 * kept. Without an api key the bind fails: a non-zero error code and no ids.
 */
package com.baidu.android.pushservice;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import java.util.Random;

public final class PushManager {

    private static final String TAG = "PushManager";
    private static final String PREFS = "baidu_push_stand_in";
    private static final int ERROR_NO_API_KEY = 1;
    private static final Random RANDOM = new Random();

    private PushManager() {
    }

    /** loginType 0 is login with the api key, the only kind there is here. */
    public static void startWork(Context context, int loginType, String apiKey) {
        Intent bind = new Intent(PushMessageReceiver.ACTION_RECEIVE)
                .setPackage(context.getPackageName())
                .putExtra(PushMessageReceiver.EXTRA_REQUEST_ID, Long.toString(RANDOM.nextLong() >>> 1));
        if (TextUtils.isEmpty(apiKey)) {
            bind.putExtra(PushMessageReceiver.EXTRA_ERROR_CODE, ERROR_NO_API_KEY);
        } else {
            SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            bind.putExtra(PushMessageReceiver.EXTRA_ERROR_CODE, 0)
                    .putExtra(PushMessageReceiver.EXTRA_APP_ID, id(prefs, "app_id_" + apiKey))
                    .putExtra(PushMessageReceiver.EXTRA_USER_ID, id(prefs, "user_id"))
                    .putExtra(PushMessageReceiver.EXTRA_CHANNEL_ID, id(prefs, "channel_id"));
        }
        if (PushSettings.sDebugMode) {
            Log.d(TAG, "bind " + bind.getExtras());
        }
        context.sendBroadcast(bind);
    }

    private static String id(SharedPreferences prefs, String key) {
        String id = prefs.getString(key, null);
        if (id == null) {
            id = Long.toString(RANDOM.nextLong() >>> 1);
            prefs.edit().putString(key, id).apply();
        }
        return id;
    }
}
