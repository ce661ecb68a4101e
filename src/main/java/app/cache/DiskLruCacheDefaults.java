/*
 * Holds one lazily created shared value, produced by a DefaultValueProvider built with 20.
 */
package app.cache;

import app.http.LazySerializersKt;

import app.ui.DefaultValueProvider;

import core.Lazy;

public abstract class DiskLruCacheDefaults {
    public static final Lazy threadLimiter = LazySerializersKt.lazy(new DefaultValueProvider(20));
}
