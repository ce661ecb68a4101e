/*
 * Decides when to record a heartbeat and hands heartbeat storage and upload work to an executor.
 * getHeartbeatCode asks the CacheStore behind store whether to record now, and if so queues a date
 * write on the store's writer. flushHeartbeats and sendHeartbeats submit a HeartbeatTask: type 0
 * builds the upload payload and type 1 stores the current agent and date. The controller's monitor
 * is shared with HeartbeatTask, so those tasks and getHeartbeatCode never run at the same time.
 */
package app.heartbeat;

import actions.ActionLambda;

import android.content.Context;

import com.google.android.gms.tasks.v_2;
import com.google.firebase.components.i_2;
import com.google.firebase.components.q_2;

import java.util.Set;
import java.util.concurrent.Executor;

import kotlin.collections.i0_2;

import storage.StorageAccess;

import supply.ValueProvider;

public final class HeartbeatController implements HeartbeatFlusher, HeartbeatCodeSource {

    public final q_2 store;
    public final Set providers;
    public final Executor executor;
    public final ValueProvider heartbeatCheck;
    public final Context context;

    public HeartbeatController(Context context, String key, Set providers, ValueProvider heartbeatCheck, Executor executor) {
        this.store = new q_2(new i_2(2, context, key));
        this.providers = providers;
        this.executor = executor;
        this.heartbeatCheck = heartbeatCheck;
        this.context = context;
    }

    @Override
    public final v_2 flushHeartbeats() {
        // When StorageAccess reports storage unavailable, no task runs and the result of i0_2.t
        // with an empty string is returned instead.
        if (!StorageAccess.isAvailable(context)) {
            return i0_2.t("");
        }
        return i0_2.j(this.executor, new HeartbeatTask(this, 0));
    }

    @Override
    public final synchronized int getHeartbeatCode() {
        long currentTimeMillis = System.currentTimeMillis();
        CacheStore cacheStore = (CacheStore) this.store.get();
        boolean shouldRecord;
        synchronized (cacheStore) {
            shouldRecord = cacheStore.shouldRecord(CacheStore.DEFAULT_KEY, currentTimeMillis);
        }
        if (shouldRecord) {
            synchronized (cacheStore) {
                String date = cacheStore.formatDate(System.currentTimeMillis());
                cacheStore.writer.execute(new ActionLambda(29, cacheStore, date));
            }
            // Returns 3 when a date write was queued, and 1 when shouldRecord declined.
            return 3;
        }
        return 1;
    }

    public final void sendHeartbeats() {
        // An empty provider set skips the task, as does unavailable storage.
        if (this.providers.size() <= 0) {
            i0_2.t(null);
            return;
        }
        if (!StorageAccess.isAvailable(this.context)) {
            i0_2.t(null);
        } else {
            i0_2.j(this.executor, new HeartbeatTask(this, 1));
        }
    }
}
