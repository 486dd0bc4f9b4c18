/*
 * Callback that NetworkReceiver invokes after each connectivity broadcast with the current
 * connected state.
 */
package com.pelvezo.hccn.capp.receiver;

public interface NetworkStateChangeListener {

    void onNetworkStateChanged(boolean isConnected);
}
