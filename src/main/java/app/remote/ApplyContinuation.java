/*
 * Suspension frame for ChatRepository.refreshOnUnauthorized. It keeps the pending Result and the
 * resumed value so the call can continue where it stopped.
 */
package app.remote;

import app.britera.state.Result;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ApplyContinuation extends ContinuationImpl {
    public Result response;
    public Object result;
    public int label;
    public final ChatRepository repository;

    public ApplyContinuation(ChatRepository chatRepository, ContinuationImpl completion) {
        super(completion);
        this.repository = chatRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks this as a resumed call on an existing frame.
        this.label |= Integer.MIN_VALUE;
        return this.repository.refreshOnUnauthorized(null, this);
    }
}
