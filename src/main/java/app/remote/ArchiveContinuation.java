package app.remote;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ArchiveContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final OutboxRepository repository;

    public ArchiveContinuation(OutboxRepository outboxRepository, ContinuationImpl completion) {
        super(completion);
        this.repository = outboxRepository;
    }

    /**
     * Re-enters requeueHeld with the resumed value. The sign bit on label tells resumption apart from
     * a fresh call.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.repository.requeueHeld(this);
    }
}
