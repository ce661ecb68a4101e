/*
 * Suspension frame for ChatRepository.requestAndDecode. It keeps the key, the serializer, the
 * mapping callback and the pending Result so decoding can continue once the request resumes.
 */
package app.remote;

import app.britera.state.Result;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class MigrateContinuation extends ContinuationImpl {
    public String key;
    public eg.i_2 serializer;
    public lf.l_2 mapper;
    public Result response;
    public Object result;
    public int label;
    public final ChatRepository repository;

    public MigrateContinuation(ChatRepository chatRepository, ContinuationImpl completion) {
        super(completion);
        this.repository = chatRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks this as a resumption of the saved frame.
        this.label |= Integer.MIN_VALUE;
        return this.repository.requestAndDecode(null, null, null, null, this);
    }
}
