/*
 * Holds the saved state of a suspended ImageProcessor.process call: the pending request, the
 * resumed result and the step label. With these it can re-enter process where it stopped.
 */
package app.layout.gate;

import app.image.request.ImageCollector;
import coroutines.Continuation;

public final class SuspendContinuation extends Continuation {
    public ImageCollector request;
    public Object result;
    /**
     * Holds the resume point. Its sign bit is set on each resume, so any code reading it must mask
     * that bit off to get the step.
     */
    public int label;
    public final ImageProcessor scope;

    public SuspendContinuation(ImageProcessor scope, Continuation continuation) {
        super(continuation);
        this.scope = scope;
    }

    // Stores the resumed value, flags the call as resumed and re-enters the suspend function.
    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // On resume, null is passed for both arguments, and this continuation is passed last.
        Object processed = scope.process(null, null, this);
        return processed;
    }
}
