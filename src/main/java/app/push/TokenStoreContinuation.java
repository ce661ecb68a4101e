/*
 * Resumption frame for PushTokenRegistrar.registerToken; it carries a store, a step and a token
 * string alongside the resumed value.
 */
package app.push;

public final class TokenStoreContinuation extends ye.c_2 {
    public dg.a_2 store;
    public int state;
    public int step;
    public Object result;
    public String token;
    public final PushTokenRegistrar owner;

    public TokenStoreContinuation(PushTokenRegistrar pushTokenRegistrar, ye.c_2 continuation) {
        super(continuation);
        this.owner = pushTokenRegistrar;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The top bit of state is set before registerToken is re-entered with null and this frame.
        this.state |= Integer.MIN_VALUE;
        return this.owner.registerToken(null, this);
    }
}
