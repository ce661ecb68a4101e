/*
 * Suspension frame for OutboxWorker2.countPending. It carries the resumed value and label between
 * suspension points.
 */
package app.remote;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class WaitContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final OutboxWorker2 worker;

    public WaitContinuation(OutboxWorker2 outboxWorker2, ContinuationImpl completion) {
        super(completion);
        this.worker = outboxWorker2;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit tells countPending that it is resuming.
        this.label |= Integer.MIN_VALUE;
        return this.worker.countPending(this);
    }
}
