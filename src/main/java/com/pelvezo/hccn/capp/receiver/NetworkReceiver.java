package com.pelvezo.hccn.capp.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pelvezo.hccn.capp.util.CappUtils;

/**
 * Registered at run time for ConnectivityManager.CONNECTIVITY_ACTION; tells the listener whether
 * a network is connected after each change.
 */
public class NetworkReceiver extends BroadcastReceiver {

    private NetworkStateChangeListener mListener;

    /**
     * Replaces any earlier listener.
     */
    public void registerNetworkStateChangeListener(NetworkStateChangeListener listener) {
        mListener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (mListener != null) {
            mListener.onNetworkStateChanged(CappUtils.isNetworkAvailable());
        }
    }
}
