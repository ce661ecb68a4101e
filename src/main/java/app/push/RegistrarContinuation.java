/*
 * Resumption frame for PushTokenRegistrar.refreshToken; each resume records the incoming value and
 * calls refreshToken with this frame.
 */
package app.push;

public final class RegistrarContinuation extends ye.c_2 {
    public PushTokenRegistrar target;
    public int state;
    public Object result;
    public final PushTokenRegistrar owner;

    public RegistrarContinuation(PushTokenRegistrar pushTokenRegistrar, ye.c_2 continuation) {
        super(continuation);
        this.owner = pushTokenRegistrar;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The top bit of state is set before the owner's method runs again.
        this.state |= Integer.MIN_VALUE;
        return this.owner.refreshToken(this);
    }
}
