/*
 * Saves the state of MappingFlowCollector.h between suspensions; on resume it calls h again,
 * passing null and this continuation.
 */
package app.session;

import app.remote.MappingFlowCollector;

// Continuation of MappingFlowCollector.h.
public final class FlowContinuation extends ye.c_2 {
    public int label;
    public Object result;
    public final MappingFlowCollector collector;
    public FlowContinuation(MappingFlowCollector collector, we.d_2 continuation) {
        super(continuation);
        this.collector = collector;
    }
    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Marking label with the sign bit lets h continue from its saved step.
        label |= Integer.MIN_VALUE;
        return collector.h(null, this);
    }
}
