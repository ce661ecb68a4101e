/*
 * Provider that builds a new DefaultScheduler on every get. It takes the executor, backend,
 * uploader, event store and synchronizer from the injected sources.
 */
package app.transport;

import backend.Backend;

import com.google.android.datatransport.runtime.scheduling.persistence.d_2;
import com.google.android.datatransport.runtime.x_2;

import factory.Factory;

import inject.Provider;

import java.util.concurrent.Executor;

import sync.Synchronizer;

import upload.Uploader;

public final class DefaultSchedulerFactory implements Factory {
    public final Provider backendProvider;
    public final x_2 clock;
    public final Provider executorProvider;
    public final Provider storeProvider;
    public final Provider synchronizerProvider;

    /**
     * Constructor arguments arrive in the order executor, backend, the x_2 source, store and
     * synchronizer.
     */
    public DefaultSchedulerFactory(Provider provider, Provider provider2, x_2 clock, Provider provider3, Provider provider4) {
        this.executorProvider = provider;
        this.backendProvider = provider2;
        this.clock = clock;
        this.storeProvider = provider3;
        this.synchronizerProvider = provider4;
    }

    @Override // factory.Factory, inject.Provider
    public final Object get() {
        // The value passed as the uploader is taken from the field named clock and cast to
        // Uploader.
        return new DefaultScheduler((Executor) this.executorProvider.get(), (Backend) this.backendProvider.get(), (Uploader) this.clock.get(), (d_2) this.storeProvider.get(), (Synchronizer) this.synchronizerProvider.get());
    }
}
