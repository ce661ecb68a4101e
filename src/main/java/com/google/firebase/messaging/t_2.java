/*
 * Builds a shared CacheStore once, when the class loads. It maps t_2 and two reporting event
 * classes to their encoders.
 */
package com.google.firebase.messaging;

import java.util.HashMap;

public abstract class t_2 {
    public static final encoding.CacheStore a;

    static {
        HashMap serializers = new HashMap<>();
        HashMap overrides = new HashMap<>();
        serializers.put(t_2.class, c_2.a);
        overrides.remove(t_2.class);
        serializers.put(reporting.ClientEvent.class, b_2.a);
        overrides.remove(reporting.ClientEvent.class);
        serializers.put(reporting.ClientEventEnvelope.class, a_2.a);
        overrides.remove(reporting.ClientEventEnvelope.class);
        // The store receives new maps copied from the local ones, together with
        // DefaultEncoder.INSTANCE.
        a = new encoding.CacheStore(new HashMap(serializers), new HashMap(overrides), encoders.DefaultEncoder.INSTANCE, 27);
    }
}
