/*
 * Suspension frame for SessionRepository.updateAccountKey. It keeps the pending Result and the key
 * string so the update continues after each suspension.
 */
package app.remote;

import app.britera.state.Result;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FetchContinuation extends ContinuationImpl {
    public Result response;
    public String key;
    public Object result;
    public int label;
    public final SessionRepository repository;

    public FetchContinuation(SessionRepository sessionRepository, ContinuationImpl completion) {
        super(completion);
        this.repository = sessionRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The flagged label tells updateAccountKey to pick up its saved key and response from this
        // frame.
        this.label |= Integer.MIN_VALUE;
        return this.repository.updateAccountKey(null, this);
    }
}
