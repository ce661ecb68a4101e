package app.remote;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Holds queuedFavorite's key and a saved repository reference across suspension. invokeSuspend
 * re-enters with a null key and a flagged label.
 */
public final class ProfileContinuation extends ContinuationImpl {
    public String key;
    public OutboxRepository savedRepository;
    public Object result;
    public int label;
    public final OutboxRepository repository;

    public ProfileContinuation(OutboxRepository outboxRepository, ContinuationImpl completion) {
        super(completion);
        this.repository = outboxRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.repository.queuedFavorite(null, this);
    }
}
