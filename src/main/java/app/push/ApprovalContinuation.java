package app.push;

/**
 * Resumption frame for NotificationRepository.getUnreadCount; each resume stores the incoming
 * value, then calls getUnreadCount again.
 */
public final class ApprovalContinuation extends ye.c_2 {
    public NotificationRepository target;
    public int state;
    public Object result;
    public final NotificationRepository owner;

    public ApprovalContinuation(NotificationRepository notificationRepository, ye.c_2 continuation) {
        super(continuation);
        this.owner = notificationRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit of state is raised before the owner's method runs again with this frame.
        this.state |= Integer.MIN_VALUE;
        return this.owner.getUnreadCount(this);
    }
}
