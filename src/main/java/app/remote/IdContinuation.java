/*
 * Suspension frame for OutboxWorker2.sendPending. It holds a boxed count alongside the resumed
 * value and label.
 */
package app.remote;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class IdContinuation extends ContinuationImpl {
    public Integer count;
    public Object result;
    public int label;
    public final OutboxWorker2 worker;

    public IdContinuation(OutboxWorker2 outboxWorker2, ContinuationImpl completion) {
        super(completion);
        this.worker = outboxWorker2;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit tells sendPending to reuse this frame and its saved count.
        this.label |= Integer.MIN_VALUE;
        return this.worker.sendPending(this);
    }
}
