/*
 * Holds the saved state of a suspended CityListLoader.loadCities call: a city list, a boolean
 * flag, the resumed result and the step label.
 */
package app.work.ui;

import coroutines.Continuation;
import java.util.List;

public final class ToggleContinuation extends Continuation {
    public List cities;
    public boolean flag;
    public Object result;
    /**
     * Holds the resume point. Its sign bit is set on each resume, so any code reading it must mask
     * that bit off to get the step.
     */
    public int label;
    public final CityListLoader scope;

    public ToggleContinuation(CityListLoader scope, Continuation continuation) {
        super(continuation);
        this.scope = scope;
    }

    // Stores the resumed value, flags the call as resumed and re-enters the suspend function.
    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // Re-enters through the static loadCities, passing the loader explicitly, with null and
        // false as the list and flag arguments.
        Object loaded = CityListLoader.loadCities(scope, null, false, this);
        return loaded;
    }
}
