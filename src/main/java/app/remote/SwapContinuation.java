/*
 * Suspension frame for ChatRepository.requestWithRefresh. It keeps a saved repository reference
 * across suspension so the request can continue after resuming.
 */
package app.remote;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SwapContinuation extends ContinuationImpl {
    public ChatRepository savedRepository;
    public Object result;
    public int label;
    public final ChatRepository repository;

    public SwapContinuation(ChatRepository chatRepository, ContinuationImpl completion) {
        super(completion);
        this.repository = chatRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks this call as a resumption.
        this.label |= Integer.MIN_VALUE;
        return this.repository.requestWithRefresh(null, null, this);
    }
}
