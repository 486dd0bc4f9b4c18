/*
 * Stand-in for Google Analytics (com.google.android.gms.analytics), not served by any registry:
 * one instance per process handing out trackers; nothing is sent anywhere.
 */
package com.google.android.gms.analytics;

import android.content.Context;

public final class GoogleAnalytics {

    private static GoogleAnalytics sInstance;

    private GoogleAnalytics() {
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new GoogleAnalytics();
        }
        return sInstance;
    }

    /** A new tracker for the tracker configuration XML resource configResId. */
    public Tracker newTracker(int configResId) {
        return new Tracker();
    }
}
