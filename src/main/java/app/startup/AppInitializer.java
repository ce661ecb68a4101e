/*
 * Creates startup components in dependency order and caches what they return.
 * discoverAndInitialize collects Bundle keys whose value equals the androidx_startup string and
 * which name Initializer classes, then runs doInitialize for each, which builds dependencies
 * recursively before calling create. A set of classes still in progress detects cycles, and
 * getInstance makes one shared instance under LOCK.
 */
package app.startup;

import android.content.Context;
import android.os.Bundle;
import android.os.Trace;

import app.error.NoWhenBranchException;

import com.fenveza.R;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import app.trace.TraceUtils;

public final class AppInitializer {
    public static final Object LOCK = new Object();
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance.
     */
    public static volatile AppInitializer instance;
    public final Context appContext;
    public final HashMap createdInitializers;
    public final HashSet discoveredInitializers;

    public AppInitializer(Context context) {
        // Only the application context is kept, so a shorter-lived context passed in is not held.
        this.appContext = context.getApplicationContext();
        this.discoveredInitializers = new HashSet();
        this.createdInitializers = new HashMap();
    }

    public final Object doInitialize(Class clazz, HashSet set) {
        HashMap map = this.createdInitializers;
        boolean tracing = TraceUtils.isEnabled();
        Object object;
        try {
            if (tracing) {
                String simpleName = clazz.getSimpleName();
                Trace.beginSection(TraceUtils.sectionName(simpleName));
            }
            // Example: A depends on B and B on A; A enters set, recursion adds B, then B's
            // dependency A is found in set and this throws.
            if (set.contains(clazz)) {
                String message = "Cannot initialize " + clazz.getName() + ". Cycle detected.";
                throw new IllegalStateException(message);
            }
            // A class whose create already succeeded returns its cached object instead of being
            // built again.
            if (!map.containsKey(clazz)) {
                set.add(clazz);
                try {
                    Initializer initializer = (Initializer)clazz.getDeclaredConstructor().newInstance();
                    List list = initializer.dependencies();
                    boolean hasDependencies = !list.isEmpty();
                    if (hasDependencies) {
                        Iterator iterator = list.iterator();
                        while (iterator.hasNext()) {
                            Class dependency = (Class)iterator.next();
                            boolean created = map.containsKey(dependency);
                            if (!created) {
                                this.doInitialize(dependency, set);
                            }
                        }
                    }
                    object = initializer.create(this.appContext);
                    set.remove(clazz);
                    map.put(clazz, object);
                }
                catch (Throwable throwable) {
                    // Every failure, including a cycle or a create error deeper in the recursion,
                    // is wrapped here, once more per level it passes through.
                    throw new NoWhenBranchException(throwable);
                }
            } else {
                object = map.get(clazz);
            }
        }
        finally {
            Trace.endSection();
        }
        return object;
    }

    /**
     * The second null check under LOCK stops two threads from each creating an instance; later
     * calls ignore their context.
     */
    public static AppInitializer getInstance(Context context) {
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new AppInitializer(context);
                }
            }
        }
        return instance;
    }

    public final void discoverAndInitialize(Bundle bundle) {
        Context context = this.appContext;
        int startupValueId = R.string.androidx_startup;
        String startupValue = context.getString(startupValueId);
        // A null bundle returns without initializing anything.
        if (bundle == null) return;
        try {
            HashSet initializing = new HashSet();
            Iterator<String> iterator = bundle.keySet().iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                // getString returns null for a missing or non-string value, and equals then gives
                // false rather than throwing.
                boolean matches = startupValue.equals(bundle.getString(key, null));
                if (matches) {
                    // Matching keys must be fully qualified class names; a missing class aborts
                    // before any initializer from this call runs.
                    Class<?> clazz = Class.forName(key);
                    if (Initializer.class.isAssignableFrom(clazz)) {
                        this.discoveredInitializers.add(clazz);
                    }
                }
            }
            // All keys are scanned before any initializer runs, and one in-progress set is shared
            // across the whole loop.
            Iterator discovered = this.discoveredInitializers.iterator();
            while (discovered.hasNext()) {
                this.doInitialize((Class)discovered.next(), initializing);
            }
        }
        catch (ClassNotFoundException exception) {
            throw new NoWhenBranchException(exception);
        }
    }
}
