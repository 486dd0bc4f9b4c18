/*
 * Whole-provider counterpart of the keyed variant: the eviction flag is
 * CappUtils.isNetworkAvailable(), read once in the constructor.
 */
package com.pelvezo.hccn.capp.api.cache;

import com.pelvezo.hccn.capp.util.CappUtils;

import io.rx_cache2.EvictProvider;

/**
 * EvictProvider with network check.
 *
 */
public class ConnectionEvictProvider extends EvictProvider {

    public ConnectionEvictProvider() {
        super(CappUtils.isNetworkAvailable());
    }
}
