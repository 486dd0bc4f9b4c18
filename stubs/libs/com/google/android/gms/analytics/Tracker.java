/*
 * Stand-in for Google Analytics (com.google.android.gms.analytics), not served by any registry:
 * the tracker type; the app only keeps trackers, it calls nothing on them.
 */
package com.google.android.gms.analytics;

public class Tracker {

    Tracker() {
    }
}
