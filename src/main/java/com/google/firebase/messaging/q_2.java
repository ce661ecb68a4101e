/*
 * A component factory that builds one of two objects from a container, picked by kind.
 */
package com.google.firebase.messaging;

import android.content.Context;

import java.util.concurrent.Executor;

public final class q_2 implements com.google.firebase.components.f_2 {
    public final int h;
    public final com.google.firebase.components.u_2 i;

    public q_2(com.google.firebase.components.u_2 dependency, int kind) {
        this.h = kind;
        this.i = dependency;
    }

    @Override
    public final Object d(com.google.firebase.components.w_2 container) {
        // Kind 0 delegates to FirebaseMessagingRegistrar.a. Every other kind builds a
        // HeartbeatController from the context, the app's persistence key, the heartbeat
        // consumers, a user agent source and an executor resolved through the stored dependency.
        switch (h) {
            case 0:
                return FirebaseMessagingRegistrar.a(i, container);
            default:
                return new app.heartbeat.HeartbeatController((Context) container.a(Context.class), ((apps.AppInstance) container.a(apps.AppInstance.class)).persistenceKey(), container.g(heartbeat.HeartbeatConsumer.class),
                        container.c(services.UserAgentSource.class), (Executor) container.f(i));
        }
    }
}
