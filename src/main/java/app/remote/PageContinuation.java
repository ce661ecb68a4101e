package app.remote;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Holds sendDueBatch's counters and lock across suspension. invokeSuspend re-enters with a zero
 * argument and a flagged label, so these fields carry the progress.
 */
public final class PageContinuation extends ContinuationImpl {
    public int index;
    public int count;
    public int total;
    public dg.a_2 lock;
    public Object result;
    public int label;
    public final OutboxRepository repository;

    public PageContinuation(OutboxRepository outboxRepository, ContinuationImpl completion) {
        super(completion);
        this.repository = outboxRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.repository.sendDueBatch(0, this);
    }
}
