/*
 * Stand-in for RxCache 2 (io.rx_cache2), not served by any registry: passed to a provider method
 * with a DynamicKey, true makes it reload that key only.
 */
package io.rx_cache2;

public class EvictDynamicKey extends EvictProvider {

    public EvictDynamicKey(boolean evict) {
        super(evict);
    }
}
