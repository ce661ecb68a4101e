/*
 * Suspension frame for AuthRepository.runLocked. It keeps the lock object and a count across
 * suspension so runLocked can continue with them after resuming.
 */
package app.remote;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ListenContinuation extends ContinuationImpl {
    public dg.a_2 lock;
    public int count;
    public Object result;
    public int label;
    public final AuthRepository repository;

    public ListenContinuation(AuthRepository authRepository, ContinuationImpl completion) {
        super(completion);
        this.repository = authRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The flagged label marks the re-entry as a resumption.
        this.label |= Integer.MIN_VALUE;
        return this.repository.runLocked(this);
    }
}
