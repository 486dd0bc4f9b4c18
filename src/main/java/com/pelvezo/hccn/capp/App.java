/*
 * Application subclass that runs the app-wide setup. In onCreate it stores a static reference to
 * itself, starts RxPaper storage and registers JPush with debug mode off. The dependency component
 * and the Google Analytics trackers are both built on first request and then reused.
 */
package com.pelvezo.hccn.capp;

import android.app.Application;
import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import com.pelvezo.hccn.capp.injection.component.MainComponent;
import com.pelvezo.hccn.capp.persistance.paper.RxPaper;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;

public class App extends Application {

    public static enum HccTracker {
        // Tracker used only in this app.
        APP_TRACKER,
        // Tracker used by all the apps from a company.
        GLOBAL_TRACKER
    }

    /**
     * Null until onCreate has run, so getInstance returns null if called earlier.
     */
    private static App sInstance;
    private MainComponent mMainComponent;

    /**
     * Filled lazily by getTracker, one Tracker per enum key.
     */
    public HashMap<HccTracker, Tracker> trackers = new HashMap<>();

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        RxPaper.init(this);
        registerJPush();
    }

    public MainComponent getComponent() {
        // Built on the first call; every later call returns the same MainComponent.
        if (mMainComponent == null) {
            mMainComponent = MainComponent.Initializer.init(this);
        }
        return mMainComponent;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    public static App getInstance() {
        return sInstance;
    }

    public static App getApplication(Context context) {
        // The cast throws ClassCastException if the application context is not an App.
        return (App) context.getApplicationContext();
    }

    private void registerJPush() {
        JPushInterface.setDebugMode(false);
        JPushInterface.init(this);
    }

    /**
     * Synchronized so the containsKey check and the put act as one step; two threads asking for a
     * new key at once get the same Tracker. For example, the first APP_TRACKER call builds a
     * tracker from R.xml.app_tracker, and later calls return that cached one.
     */
    synchronized public Tracker getTracker(HccTracker trackerName) {
        if (!trackers.containsKey(trackerName)) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            Tracker tracker = null;
            switch (trackerName) {
                case APP_TRACKER:
                    tracker = analytics.newTracker(R.xml.app_tracker);
                    break;
                case GLOBAL_TRACKER:
                    tracker = analytics.newTracker(R.xml.global_tracker);
                    break;
            }
            trackers.put(trackerName, tracker);
        }
        return trackers.get(trackerName);
    }
}
