/*
 * Suspension frame for ApiClient.cache. It keeps the key and value strings across suspension so
 * the call can continue after resuming.
 */
package app.remote;

import app.dispatch.ApiClient;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CacheContinuation extends ContinuationImpl {
    public String key;
    public String value;
    public Object result;
    public int label;
    public final ApiClient client;

    public CacheContinuation(ApiClient apiClient, ContinuationImpl completion) {
        super(completion);
        this.client = apiClient;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The flagged label tells cache to reuse this frame rather than start over.
        this.label |= Integer.MIN_VALUE;
        return this.client.cache(null, null, this);
    }
}
