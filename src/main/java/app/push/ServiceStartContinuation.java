/*
 * Resumption frame for NotificationRepository.updatePreferences; it records the resumed value and
 * calls updatePreferences again with itself.
 */
package app.push;

public final class ServiceStartContinuation extends ye.c_2 {
    public NotificationRepository target;
    public int state;
    public Object result;
    public final NotificationRepository owner;

    public ServiceStartContinuation(NotificationRepository notificationRepository, ye.c_2 continuation) {
        super(continuation);
        this.owner = notificationRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit of state is raised, and updatePreferences receives null as its first
        // argument.
        this.state |= Integer.MIN_VALUE;
        return this.owner.updatePreferences(null, this);
    }
}
