/*
 * Resumption frame for NotificationRepository.markAllRead; each resume stores the incoming value
 * and calls markAllRead with this frame.
 */
package app.push;

public final class PushSubscribeContinuation extends ye.c_2 {
    public NotificationRepository target;
    public int state;
    public Object result;
    public final NotificationRepository owner;

    public PushSubscribeContinuation(NotificationRepository notificationRepository, ye.c_2 continuation) {
        super(continuation);
        this.owner = notificationRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The top bit of state is raised just before the owner's method runs again.
        this.state |= Integer.MIN_VALUE;
        return this.owner.markAllRead(this);
    }
}
