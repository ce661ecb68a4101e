/*
 * Suspension frame for AuthRepository.submitRequest. On resumption it records the delivered value
 * and re-enters submitRequest with this frame.
 */
package app.remote;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CheckContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final AuthRepository repository;

    public CheckContinuation(AuthRepository authRepository, ContinuationImpl completion) {
        super(completion);
        this.repository = authRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the top bit of label marks the re-entry as a resumption.
        this.label |= Integer.MIN_VALUE;
        return this.repository.submitRequest(null, this);
    }
}
