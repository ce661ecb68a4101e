/*
 * Resumption frame for NotificationRepository.markRead; it keeps the resumed value and calls
 * markRead again with itself.
 */
package app.push;

public final class DeviceCheckContinuation extends ye.c_2 {
    public NotificationRepository target;
    public int state;
    public Object result;
    public final NotificationRepository owner;

    public DeviceCheckContinuation(NotificationRepository notificationRepository, ye.c_2 continuation) {
        super(continuation);
        this.owner = notificationRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The top bit of state is set, and markRead then receives null as its first argument.
        this.state |= Integer.MIN_VALUE;
        return this.owner.markRead(null, this);
    }
}
