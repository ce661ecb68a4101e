/*
 * Suspension frame for ItemsRepository.expire. invokeSuspend records the delivered value and calls
 * expire again with this frame.
 */
package app.remote;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ExpireContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final ItemsRepository repository;

    public ExpireContinuation(ItemsRepository itemsRepository, ContinuationImpl completion) {
        super(completion);
        this.repository = itemsRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit flags the call as a resumption, not a fresh start.
        this.label |= Integer.MIN_VALUE;
        return this.repository.expire(this);
    }
}
