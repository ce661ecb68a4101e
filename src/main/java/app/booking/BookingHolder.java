/*
 * Continuation that stores the resumed result and a label, then calls
 * BookingViewModel2.submitBooking again with itself as the continuation.
 */
package app.booking;

import app.britera.state.ErrorInfo;
import coroutine.Continuation;

public final class BookingHolder extends Continuation {
    public ErrorInfo flow;
    public Object result;
    public int label;
    public final BookingViewModel2 owner;

    public BookingHolder(BookingViewModel2 owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit of label before re-entry; the other three arguments are passed as
        // null.
        label |= 0x80000000;
        return BookingViewModel2.submitBooking(owner, null, null, null, this);
    }
}
