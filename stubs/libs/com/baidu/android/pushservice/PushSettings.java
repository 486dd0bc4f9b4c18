/*
 * Stand-in for Baidu push (com.baidu.android.pushservice), not served by any registry: the debug
 * switch; in debug mode PushManager logs what it hands the app.
 */
package com.baidu.android.pushservice;

import android.content.Context;

public final class PushSettings {

    static boolean sDebugMode;

    private PushSettings() {
    }

    public static void enableDebugMode(Context context, boolean debugMode) {
        sDebugMode = debugMode;
    }
}
