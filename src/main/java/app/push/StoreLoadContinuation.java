/*
 * Resumption frame for PushTokenRegistrar.unregisterToken; beside the resumed value it has a
 * dg.a_2 store field and an int step.
 */
package app.push;

public final class StoreLoadContinuation extends ye.c_2 {
    public dg.a_2 store;
    public int state;
    public int step;
    public Object result;
    public final PushTokenRegistrar owner;

    public StoreLoadContinuation(PushTokenRegistrar pushTokenRegistrar, ye.c_2 continuation) {
        super(continuation);
        this.owner = pushTokenRegistrar;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The top bit of state is set before unregisterToken is called again.
        this.state |= Integer.MIN_VALUE;
        return this.owner.unregisterToken(this);
    }
}
