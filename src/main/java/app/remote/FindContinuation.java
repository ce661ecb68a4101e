/*
 * Suspension frame for ItemLoader.loadItemsByKey. It carries only the resumed value and label
 * between suspensions.
 */
package app.remote;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FindContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final ItemLoader loader;

    public FindContinuation(ItemLoader itemLoader, ContinuationImpl completion) {
        super(completion);
        this.loader = itemLoader;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit lets loadItemsByKey tell a resumption apart from a first call.
        this.label |= Integer.MIN_VALUE;
        return this.loader.loadItemsByKey(null, this);
    }
}
