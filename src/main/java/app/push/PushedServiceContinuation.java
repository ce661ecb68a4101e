/*
 * Resumption frame for PushTokenProvider.pollToken; besides the resumed value it carries a
 * PushedService and two int counters, savedStep and step.
 */
package app.push;

import ru.cyvinia.messaginglibrary.PushedService;

public final class PushedServiceContinuation extends ye.c_2 {
    public PushedService service;
    public int state;
    public int savedStep;
    public int step;
    public Object result;
    public final PushTokenProvider owner;

    public PushedServiceContinuation(PushTokenProvider pushTokenProvider, ye.c_2 continuation) {
        super(continuation);
        this.owner = pushTokenProvider;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit of state is set, and pollToken is then re-entered with null and this frame.
        this.state |= Integer.MIN_VALUE;
        return this.owner.pollToken(null, this);
    }
}
