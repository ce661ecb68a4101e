/*
 * Suspension frame for ApiClient.sendMessage. It keeps the key string across suspension so the
 * send can continue after resuming.
 */
package app.remote;

import app.dispatch.ApiClient;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class MessageContinuation extends ContinuationImpl {
    public String key;
    public Object result;
    public int label;
    public final ApiClient client;

    public MessageContinuation(ApiClient apiClient, ContinuationImpl completion) {
        super(completion);
        this.client = apiClient;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The flagged label tells sendMessage to reuse this frame.
        this.label |= Integer.MIN_VALUE;
        return this.client.sendMessage(null, this);
    }
}
