/*
 * Keeps the progress of MappingFlowCollector.h across a suspension and resumes it by calling h
 * again with null and this continuation.
 */
package app.session;

import app.remote.MappingFlowCollector;

// Continuation of MappingFlowCollector.h.
public final class CollectContinuation extends ye.c_2 {
    public int label;
    public Object result;
    public final MappingFlowCollector collector;
    public CollectContinuation(MappingFlowCollector collector, we.d_2 continuation) {
        super(continuation);
        this.collector = collector;
    }
    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit on label signals a resume, so h continues from the recorded step.
        label |= Integer.MIN_VALUE;
        return collector.h(null, this);
    }
}
