/*
 * Suspension frame for SlotSink.emit. It carries the resumed value and label so emit can continue
 * after suspending.
 */
package app.remote;

import app.request.dispatch.SlotSink;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ReadContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final SlotSink sink;

    public ReadContinuation(SlotSink slotSink, Continuation completion) {
        super(completion);
        this.sink = slotSink;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Flagging the top bit marks this as a resumed call.
        this.label |= Integer.MIN_VALUE;
        return this.sink.emit(null, this);
    }
}
