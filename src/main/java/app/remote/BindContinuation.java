/*
 * Suspension frame for BookingRepository.bind. invokeSuspend stores the resumed value and calls
 * bind again with this frame.
 */
package app.remote;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class BindContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final BookingRepository repository;

    public BindContinuation(BookingRepository bookingRepository, ContinuationImpl completion) {
        super(completion);
        this.repository = bookingRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit tells bind that this is a resumption, not a fresh call.
        this.label |= Integer.MIN_VALUE;
        return this.repository.bind(null, this);
    }
}
