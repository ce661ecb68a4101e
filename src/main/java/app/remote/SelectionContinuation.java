/*
 * Suspension frame for the h method of the stored collector. invokeSuspend records the delivered
 * value and calls h again with this frame.
 */
package app.remote;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SelectionContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final androidx.compose.foundation.text.selection.w0_2 collector;

    public SelectionContinuation(androidx.compose.foundation.text.selection.w0_2 selectionCollector, Continuation completion) {
        super(completion);
        this.collector = selectionCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks the re-entry as a resumption.
        this.label |= Integer.MIN_VALUE;
        return this.collector.h(null, this);
    }
}
