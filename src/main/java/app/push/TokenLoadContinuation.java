/*
 * Resumption frame for PushTokenProvider.loadCurrent; beside the resumed value it has a dg.a_2
 * store field and an int step.
 */
package app.push;

public final class TokenLoadContinuation extends ye.c_2 {
    public dg.a_2 store;
    public int state;
    public int step;
    public Object result;
    public final PushTokenProvider owner;

    public TokenLoadContinuation(PushTokenProvider pushTokenProvider, ye.c_2 continuation) {
        super(continuation);
        this.owner = pushTokenProvider;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The top bit of state is set, and loadCurrent then receives this frame again.
        this.state |= Integer.MIN_VALUE;
        return this.owner.loadCurrent(this);
    }
}
