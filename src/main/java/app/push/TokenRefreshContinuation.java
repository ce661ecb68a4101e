/*
 * Resumption frame for NotificationRepository.getNotifications; each resume records the value and
 * calls getNotifications with itself.
 */
package app.push;

public final class TokenRefreshContinuation extends ye.c_2 {
    public NotificationRepository target;
    public int state;
    public Object result;
    public final NotificationRepository owner;

    public TokenRefreshContinuation(NotificationRepository notificationRepository, ye.c_2 continuation) {
        super(continuation);
        this.owner = notificationRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit of state is raised, and getNotifications is then called with null as its
        // first argument.
        this.state |= Integer.MIN_VALUE;
        return this.owner.getNotifications(null, this);
    }
}
