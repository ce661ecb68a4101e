/*
 * Holds the saved state of a suspended CityListLoader.mergeCities call: two city lists, the
 * resumed result and the step label. With these it can re-enter mergeCities where it stopped.
 */
package app.work.ui;

import coroutines.Continuation;
import java.util.List;

public final class CollectContinuation extends Continuation {
    public List cities;
    public List others;
    public Object result;
    /**
     * Holds the resume point. Its sign bit is set on each resume, so any code reading it must mask
     * that bit off to get the step.
     */
    public int label;
    public final CityListLoader scope;

    public CollectContinuation(CityListLoader scope, Continuation continuation) {
        super(continuation);
        this.scope = scope;
    }

    // Stores the resumed value, flags the call as resumed and re-enters the suspend function.
    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // Passes null for both list arguments, with this continuation last.
        Object merged = scope.mergeCities(null, null, this);
        return merged;
    }
}
