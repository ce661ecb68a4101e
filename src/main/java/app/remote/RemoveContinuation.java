/*
 * Suspension frame for ApiClient.remove. It keeps the key string so removal can continue once the
 * suspended call resumes.
 */
package app.remote;

import app.dispatch.ApiClient;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RemoveContinuation extends ContinuationImpl {
    public String key;
    public Object result;
    public int label;
    public final ApiClient client;

    public RemoveContinuation(ApiClient apiClient, ContinuationImpl completion) {
        super(completion);
        this.client = apiClient;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The flagged label lets remove recognise a resumption.
        this.label |= Integer.MIN_VALUE;
        return this.client.remove(null, this);
    }
}
