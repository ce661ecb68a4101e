/*
 * Resumption frame for NotificationRepository.refreshSessionIfNeeded, with a SessionState target
 * field beside the resumed value.
 */
package app.push;

import app.session.SessionState;

public final class LoginCheckContinuation extends ye.c_2 {
    public SessionState target;
    public int state;
    public Object result;
    public final NotificationRepository owner;

    public LoginCheckContinuation(NotificationRepository notificationRepository, ye.c_2 continuation) {
        super(continuation);
        this.owner = notificationRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit of state is set before refreshSessionIfNeeded is called again with null and
        // this frame.
        this.state |= Integer.MIN_VALUE;
        return this.owner.refreshSessionIfNeeded(null, this);
    }
}
