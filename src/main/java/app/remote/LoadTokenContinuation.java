/*
 * Suspension frame for SessionRepository.loadAccount. It keeps a key string and the pending Result
 * so loading can continue after a suspension.
 */
package app.remote;

import app.britera.state.Result;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadTokenContinuation extends ContinuationImpl {
    public String key;
    public Result response;
    public Object result;
    public int label;
    public final SessionRepository repository;

    public LoadTokenContinuation(SessionRepository sessionRepository, ContinuationImpl completion) {
        super(completion);
        this.repository = sessionRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit flags this call as a resumption of the saved frame.
        this.label |= Integer.MIN_VALUE;
        return this.repository.loadAccount(this);
    }
}
