/*
 * Resumes the J method of the messaging object: invokeSuspend stores the result, sets the sign bit
 * of stateBits and calls J again with three null arguments and itself.
 */
package app.chat;

public final class SendContinuation extends ye.c_2 {
    public Object result;
    public final com.google.firebase.messaging.y_2 messaging;
    public AttachmentState state;
    public int stateBits;

public SendContinuation(com.google.firebase.messaging.y_2 outer, ye.c_2 continuation) {
        super(continuation);
        this.messaging = outer;
}


@Override
public final Object invokeSuspend(Object result) {
    this.result = result;
    this.stateBits |= Integer.MIN_VALUE;
    return this.messaging.J(null, null, null, this);
}

}
