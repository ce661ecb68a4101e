/*
 * Schedules transport work by submitting a task to an executor. The scheduler holds the backend,
 * uploader, event store and synchronizer. Each schedule call wraps this scheduler together with
 * the transport context, the handler and the extension argument in one task, then submits it to
 * the executor.
 */
package app.transport;

import androidx.emoji2.text.p_2;

import app.coroutine.ComponentFactory;

import backend.Backend;

import com.google.android.datatransport.runtime.h_2;
import com.google.android.datatransport.runtime.i_2;
import com.google.android.datatransport.runtime.scheduling.persistence.d_2;
import com.google.android.datatransport.runtime.v_2;

import java.util.concurrent.Executor;
import java.util.logging.Logger;

import sync.Synchronizer;

import upload.Uploader;

public final class DefaultScheduler implements Scheduler {
    /**
     * The logger is named after the v_2 class, not after this one.
     */
    public static final Logger logger = Logger.getLogger(v_2.class.getName());
    public final Backend backend;
    public final Executor executor;
    public final Uploader uploader;
    public final d_2 store;
    public final Synchronizer synchronizer;

    public DefaultScheduler(Executor executor, Backend backend, Uploader uploader, d_2 eventStore, Synchronizer synchronizer) {
        this.executor = executor;
        this.backend = backend;
        this.uploader = uploader;
        this.store = eventStore;
        this.synchronizer = synchronizer;
    }

    @Override // app.transport.Scheduler
    public final void schedule(i_2 transportContext, h_2 rumExtension, ComponentFactory eventDataHandler) {
        // Each call creates a new task that captures this scheduler, so the task can reach the
        // backend, uploader, store and synchronizer fields.
        p_2 task = new p_2(this, transportContext, eventDataHandler, rumExtension);
        this.executor.execute(task);
    }
}
