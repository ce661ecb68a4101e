/*
 * Suspension frame for OutboxRepository.enqueueFavorite. It keeps three text arguments across
 * suspension so the enqueue can continue after resuming.
 */
package app.remote;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PhoneLookupContinuation extends ContinuationImpl {
    public String firstText;
    public String secondText;
    public String thirdText;
    public Object result;
    public int label;
    public final OutboxRepository repository;

    public PhoneLookupContinuation(OutboxRepository outboxRepository, Continuation completion) {
        super(completion);
        this.repository = outboxRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit flags the re-entry as a resumption. The three texts are held on this frame
        // while the call is suspended.
        this.label |= Integer.MIN_VALUE;
        return this.repository.enqueueFavorite(null, null, null, this);
    }
}
