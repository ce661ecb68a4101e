package app.push;

import ru.cyvinia.messaginglibrary.PushedService;

public final class PushedRegisterContinuation extends ye.c_2 {
    public PushedService service;
    public int state;
    public Object result;
    public final PushTokenProvider owner;

    public PushedRegisterContinuation(PushTokenProvider pushTokenProvider, ye.c_2 continuation) {
        super(continuation);
        this.owner = pushTokenProvider;
    }

    /**
     * Sets the top bit of state, then calls the owning provider's loadCurrent with this frame.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        PushTokenProvider pushTokenProvider = this.owner;
        return pushTokenProvider.loadCurrent(this);
    }
}
