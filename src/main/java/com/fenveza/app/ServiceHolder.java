/*
 * Wraps one object; SingletonComponentImpl.e passes the component itself.
 */
package com.fenveza.app;

public final class ServiceHolder implements RetainedComponentBuilder, ud.g_2 {
    public final Object context;

    public ServiceHolder(Object context) {
        this.context = context;
    }
}
