/*
 * Resumption frame for PushTokenProvider.loadCached; each resume stores the incoming value and
 * calls loadCached with itself.
 */
package app.push;

public final class StoreSaveContinuation extends ye.c_2 {
    public dg.c_2 store;
    public int state;
    public Object result;
    public final PushTokenProvider owner;

    public StoreSaveContinuation(PushTokenProvider pushTokenProvider, ye.c_2 continuation) {
        super(continuation);
        this.owner = pushTokenProvider;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit of state is raised before the owner's method is re-entered.
        this.state |= Integer.MIN_VALUE;
        return this.owner.loadCached(this);
    }
}
