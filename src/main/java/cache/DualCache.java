/*
 * Holds two separate CacheStore instances, created with each DualCache and never replaced.
 */
package cache;

import store.CacheStore;

public final class DualCache
{
    public final CacheStore primary =
        new CacheStore();

    public final CacheStore secondary =
        new CacheStore();
}
