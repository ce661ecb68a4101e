/*
 * Suspension frame for OutboxWorker2.clearQueue. invokeSuspend stores the result and passes this
 * frame back to clearQueue.
 */
package app.remote;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CloseContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final OutboxWorker2 worker;

    public CloseContinuation(OutboxWorker2 outboxWorker2, ContinuationImpl completion) {
        super(completion);
        this.worker = outboxWorker2;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Flagging label lets clearQueue recognise that it is being resumed.
        this.label |= Integer.MIN_VALUE;
        return this.worker.clearQueue(this);
    }
}
