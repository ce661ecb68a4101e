/*
 * Suspension frame for ItemLoader.loadItems. It holds the resumed value and label between
 * suspension points.
 */
package app.remote;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CountContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final ItemLoader loader;

    public CountContinuation(ItemLoader itemLoader, ContinuationImpl completion) {
        super(completion);
        this.loader = itemLoader;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // With the sign bit set, loadItems treats the call as a resumption of this frame.
        this.label |= Integer.MIN_VALUE;
        return this.loader.loadItems(0, this);
    }
}
