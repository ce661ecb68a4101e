/*
 * Saves a suspended call on messaging so it can resume: invokeSuspend stores the result in value,
 * sets the top bit of stateBits, and calls messaging.I again with this object.
 */
package app.chat;

import java.io.InputStream;

public final class FetchContinuation extends ye.c_2 {
    public Object value;
    public final com.google.firebase.messaging.y_2 messaging;
    public AttachmentState state;
    public String tag;
    public InputStream stream;
    public Object pendingValue;
    public int stateBits;

public FetchContinuation(com.google.firebase.messaging.y_2 outer, ye.c_2 continuation) {
        super(continuation);
        this.messaging = outer;
}


@Override
public final Object invokeSuspend(Object result) {
    this.value = result;
    // Only the sign bit is set; the other bits of stateBits are kept.
    this.stateBits |= Integer.MIN_VALUE;
    return this.messaging.I(null, null, this);
}

}
