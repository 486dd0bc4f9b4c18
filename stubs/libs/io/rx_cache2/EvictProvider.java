/*
 * Stand-in for RxCache 2 (io.rx_cache2), not served by any registry: passed to a provider method,
 * true makes it reload and then drop every entry of that provider.
 */
package io.rx_cache2;

public class EvictProvider {

    private final boolean mEvict;

    public EvictProvider(boolean evict) {
        mEvict = evict;
    }

    public boolean evict() {
        return mEvict;
    }
}
