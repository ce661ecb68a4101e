/*
 * Resumption frame for PushTokenProvider.initPush; the store and activity fields exist alongside
 * the resumed value.
 */
package app.push;

import com.fenveza.app.MainActivity;

public final class ActivityContinuation extends ye.c_2 {
    public dg.c_2 store;
    public int state;
    public Object result;
    public MainActivity activity;
    public final PushTokenProvider owner;

    public ActivityContinuation(PushTokenProvider pushTokenProvider, ye.c_2 continuation) {
        super(continuation);
        this.owner = pushTokenProvider;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit of state is set before initPush is called again with this frame and a null
        // first argument.
        this.state |= Integer.MIN_VALUE;
        return this.owner.initPush(null, this);
    }
}
