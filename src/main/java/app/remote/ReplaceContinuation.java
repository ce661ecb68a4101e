/*
 * Suspension frame for ChatRepository.retryRequest. It keeps the key, a saved repository reference
 * and the attempt counter between suspensions of the retry.
 */
package app.remote;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ReplaceContinuation extends ContinuationImpl {
    public String key;
    public ChatRepository savedRepository;
    /**
     * attempt lives on the frame, so the retry count is not lost when the call resumes.
     */
    public int attempt;
    public Object result;
    public int label;
    public final ChatRepository repository;

    public ReplaceContinuation(ChatRepository chatRepository, ContinuationImpl completion) {
        super(completion);
        this.repository = chatRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.repository.retryRequest(0, null, null, this);
    }
}
