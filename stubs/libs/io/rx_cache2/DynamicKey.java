/*
 * Stand-in for RxCache 2 (io.rx_cache2), not served by any registry: the key that splits one
 * provider's cache into one entry per value.
 */
package io.rx_cache2;

public class DynamicKey {

    private final Object mDynamicKey;

    public DynamicKey(Object dynamicKey) {
        mDynamicKey = dynamicKey;
    }

    public Object getDynamicKey() {
        return mDynamicKey;
    }
}
