/*
 * One class serves three callback roles, and each reads the fields h, i and j as different types.
 * One role stores and announces a messaging token, one launches a suspend block for a future
 * completer, and one persists a transport event before scheduling its upload. What the fields hold
 * depends on the constructor used, so only the method that matches that constructor can run
 * without a cast failure.
 */
package com.google.firebase.messaging;

import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import jobs.JobKey;
import jobs.Job;

public final class o_2 implements com.google.android.gms.tasks.i_2, synchronization.SyncGuard.CriticalSection, futures.FutureResolver {
    public final Object h;
    public final Object i;
    public final Object j;

    public o_2(Object messaging, Object tokenArg, Object tokenState) {
        this.h = messaging;
        this.i = tokenArg;
        this.j = tokenState;
    }

    // Stores the new token and, for the default app, broadcasts it when it differs from the cached one.
    @Override
    public com.google.android.gms.tasks.v_2 a(Object token) {
        FirebaseMessaging firebaseMessaging = (FirebaseMessaging) this.h;
        String senderId = (String) this.i;
        z_2 cached = (z_2) j;
        String newToken = (String) token;
        h_2 store = FirebaseMessaging.c(firebaseMessaging.c);
        apps.AppInstance app = firebaseMessaging.a;
        app.ensureActive();
        // The default app uses an empty prefix and other apps use their persistence key. For the
        // default app and sender "123", the key written below is "|T|123|*".
        String subtype = "[DEFAULT]".equals(app.name) ? "" : app.persistenceKey();
        String installationId = firebaseMessaging.i.b();
        // Writing under the store's lock keeps concurrent updates from interleaving. A null
        // encoding leaves the old entry as it was.
        synchronized (store) {
            String encoded = z_2.a(newToken, installationId, System.currentTimeMillis());
            if (encoded != null) {
                SharedPreferences.Editor editor = ((SharedPreferences) store.a).edit();
                editor.putString(subtype + "|T|" + senderId + "|*", encoded);
                editor.commit();
            }
        }
        // A null cached entry counts as a change. The broadcast also requires the default app.
        if (cached == null || !newToken.equals(cached.a)) {
            apps.AppInstance appInfo = firebaseMessaging.a;
            appInfo.ensureActive();
            if ("[DEFAULT]".equals(appInfo.name)) {
                if (Log.isLoggable("FirebaseMessaging", 3)) {
                    appInfo.ensureActive();
                    Log.d("FirebaseMessaging", "Invoking onNewToken for app: " + appInfo.name);
                }
                Intent intent = new Intent("com.google.firebase.messaging.NEW_TOKEN");
                intent.putExtra("token", newToken);
                new k_2(firebaseMessaging.c).b(intent);
            }
        }
        return kotlin.collections.i0_2.t(newToken);
    }

    @Override
    public Object attachCompleter(futures.Completer request) {
        contexts.CoroutineContext context = (contexts.CoroutineContext) this.h;
        jobs.StartMode startMode = (jobs.StartMode) this.i;
        continuations.SuspendLambda body = (continuations.SuspendLambda) j;
        // The job is taken from the context and handed to the listener registered on the
        // completer's future. When there is no future, no listener is added.
        Job job = (Job) context.get(JobKey.INSTANCE);
        androidx.activity.p_2 cancelAction = new androidx.activity.p_2(17, job);
        futures.SettableFuture callback = request.future;
        if (callback != null) {
            callback.addListener(cancelAction, app.work.DirectExecutor.INSTANCE);
        }
        // The body runs wrapped with the completer, in a scope built from the same context and
        // with the given start mode.
        return jobs.ContextCleaner.launch(jobs.ScopeFactory.create(context), null, startMode, new app.sync.ContinuationTask((functions.ComposeLambda) body, request, null), 1);
    }

    @Override
    public Object execute() {
        app.transport.DefaultScheduler scheduler = (app.transport.DefaultScheduler) this.h;
        com.google.android.datatransport.runtime.i_2 event = (com.google.android.datatransport.runtime.i_2) this.i;
        com.google.android.datatransport.runtime.h_2 payload = (com.google.android.datatransport.runtime.h_2) j;
        // The event is persisted before its upload is scheduled, so the scheduled work can find
        // it. The method always returns null.
        scheduler.store.persist(event, payload);
        scheduler.uploader.schedule(event, 1);
        return null;
    }

    public o_2(contexts.CoroutineContext context, jobs.StartMode startMode, functions.ComposeLambda block) {
        this.h = context;
        this.i = startMode;
        j = (continuations.SuspendLambda) block;
    }
}
