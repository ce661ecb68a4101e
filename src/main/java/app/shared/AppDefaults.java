/*
 * Exposes one static CacheStore, created at class initialization and shared by every caller.
 */
package app.shared;

import a4.CacheStore;

public abstract class AppDefaults {
    public static final CacheStore defaults = new CacheStore(19);
}
