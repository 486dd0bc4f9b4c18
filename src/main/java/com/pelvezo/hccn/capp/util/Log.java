/*
 * Routes each level straight to android.util.Log under the fixed TAG, so filtering logcat by that
 * tag shows every message written through this class.
 */
package com.pelvezo.hccn.capp.util;

/**
 * Wrapper over android.util.Log that writes every message under one fixed tag.
 */
public class Log {

    public static final String TAG = "Capp";

    public static void d(String message) {
        android.util.Log.d(TAG, message);
    }

    public static void i(String message) {
        android.util.Log.i(TAG, message);
    }

    public static void w(String message) {
        android.util.Log.w(TAG, message);
    }

    public static void e(String message) {
        android.util.Log.e(TAG, message);
    }

    public static void e(String message, Throwable throwable) {
        // The throwable's stack trace is printed after the message in logcat.
        android.util.Log.e(TAG, message, throwable);
    }

    public static void wtf(String message) {
        android.util.Log.wtf(TAG, message);
    }
}
