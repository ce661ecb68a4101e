/*
 * Wraps another DataStore and forwards every collection to it. Before forwarding, it wraps the
 * caller's collector in a CollectStep, so each value passes through that step on its way to the
 * caller. The context is reported unchanged from the wrapped store.
 */
package app.flow;

import app.client.block.DataStore;
import coroutines.Continuation;
import flow.FlowCollector;
import functions.ComposeLambda;

public final class DelegatingFlow implements DataStore {
    public final DataStore delegate;

    public DelegatingFlow(DataStore delegate) {
        this.delegate = delegate;
    }

    @Override
    public final Object collect(ComposeLambda collector, Continuation continuation) {
        // The original collector goes into the CollectStep, which is handed to the delegate in its
        // place.
        CollectStep step = new CollectStep(collector, null, 0);
        return this.delegate.collect(step, continuation);
    }

    @Override
    public final FlowCollector getContext() {
        // Both stores report one and the same context because it is read straight from the
        // delegate.
        return this.delegate.getContext();
    }
}
