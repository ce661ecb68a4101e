/*
 * Suspension frame for OutboxRepository.scheduleRetry. It keeps the resumed value and label so
 * scheduleRetry can continue after a suspension.
 */
package app.remote;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class DeleteContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final OutboxRepository repository;

    public DeleteContinuation(OutboxRepository outboxRepository, ContinuationImpl completion) {
        super(completion);
        this.repository = outboxRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks the re-entry, so scheduleRetry reuses this frame.
        this.label |= Integer.MIN_VALUE;
        return this.repository.scheduleRetry(null, null, 0L, this);
    }
}
