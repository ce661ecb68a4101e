/*
 * Suspension frame for SessionRepository.loadDevices. It holds only the delivered value and state
 * label between suspensions.
 */
package app.remote;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RefreshContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final SessionRepository repository;

    public RefreshContinuation(SessionRepository sessionRepository, ContinuationImpl completion) {
        super(completion);
        this.repository = sessionRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit tells loadDevices to continue with this frame.
        this.label |= Integer.MIN_VALUE;
        return this.repository.loadDevices(this);
    }
}
