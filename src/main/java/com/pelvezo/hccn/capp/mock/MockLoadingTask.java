/*
 * Fakes a slow load. The background step sleeps for the set interval, and then onPostExecute tells
 * the optional listener on the UI thread. The delay comes from INTERVAL_MS or from the
 * two-argument constructor.
 */
package com.pelvezo.hccn.capp.mock;

import android.os.AsyncTask;

import com.pelvezo.hccn.capp.util.Log;

public class MockLoadingTask extends AsyncTask<Object, Object, Object> {

    /**
     * Default delay in milliseconds, so the one-argument constructor waits one second.
     */
    public static final int INTERVAL_MS = 1000;
    private int mInterval;
    private LoadingFinishedListener mListener;

    public MockLoadingTask(LoadingFinishedListener listener) {
        this(INTERVAL_MS, listener);
    }

    public MockLoadingTask(int loadingInterval, LoadingFinishedListener listener) {
        this.mInterval = loadingInterval;
        this.mListener = listener;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        try {
            Thread.sleep(mInterval);
        } catch (Exception ex) {
            Log.e("interrupted: ", ex);
        }
        return null;
    }

    @Override
    protected void onPostExecute(Object o) {
        super.onPostExecute(o);
        // A null listener is allowed, and then the task just runs and ends without notifying
        // anyone.
        if (mListener != null) {
            mListener.onLoadingFinished();
        }
    }

    public interface LoadingFinishedListener {
        void onLoadingFinished();
    }
}
