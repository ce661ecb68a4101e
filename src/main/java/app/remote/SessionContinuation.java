/*
 * Suspension frame for AuthRepository.runExclusive. It keeps the lock object and a count so the
 * call continues with them after resuming.
 */
package app.remote;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SessionContinuation extends ContinuationImpl {
    public dg.a_2 lock;
    public int count;
    public Object result;
    public int label;
    public final AuthRepository repository;

    public SessionContinuation(AuthRepository authRepository, ContinuationImpl completion) {
        super(completion);
        this.repository = authRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The flagged label tells runExclusive that it is resuming.
        this.label |= Integer.MIN_VALUE;
        return this.repository.runExclusive(this);
    }
}
