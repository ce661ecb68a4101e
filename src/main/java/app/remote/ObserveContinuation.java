/*
 * Suspension frame for AuthRepository.logout. invokeSuspend records the delivered value and calls
 * logout again with this frame.
 */
package app.remote;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ObserveContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final AuthRepository repository;

    public ObserveContinuation(AuthRepository authRepository, ContinuationImpl completion) {
        super(completion);
        this.repository = authRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit tells logout that this is a resumption.
        this.label |= Integer.MIN_VALUE;
        return this.repository.logout(this);
    }
}
