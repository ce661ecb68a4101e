/*
 * Suspension frame for OutboxRepository.currentSessionToken. invokeSuspend stores the delivered
 * value and re-enters currentSessionToken with this frame.
 */
package app.remote;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadProfileContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final OutboxRepository repository;

    public LoadProfileContinuation(OutboxRepository outboxRepository, ContinuationImpl completion) {
        super(completion);
        this.repository = outboxRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the top bit of label tells currentSessionToken that it is resuming.
        this.label |= Integer.MIN_VALUE;
        return this.repository.currentSessionToken(this);
    }
}
