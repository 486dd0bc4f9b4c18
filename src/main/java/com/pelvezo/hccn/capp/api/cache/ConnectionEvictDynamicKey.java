/*
 * Evicts the keyed entry when CappUtils.isNetworkAvailable() returns true at construction, so
 * create one per call.
 */
package com.pelvezo.hccn.capp.api.cache;

import com.pelvezo.hccn.capp.util.CappUtils;

import io.rx_cache2.EvictDynamicKey;

/**
 * EvictDynamicKey with network check.
 *
 */

public class ConnectionEvictDynamicKey extends EvictDynamicKey {

    public ConnectionEvictDynamicKey() {
        super(CappUtils.isNetworkAvailable());
    }
}
