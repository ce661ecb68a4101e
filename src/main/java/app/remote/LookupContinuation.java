/*
 * Suspension frame for BookingCancelJob.run. It carries a key and the pending Result between the
 * job's suspension points.
 */
package app.remote;

import app.britera.state.Result;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LookupContinuation extends ContinuationImpl {
    public String key;
    public Result response;
    public Object result;
    public int label;
    public final BookingCancelJob job;

    public LookupContinuation(BookingCancelJob bookingCancelJob, ContinuationImpl completion) {
        super(completion);
        this.job = bookingCancelJob;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Flagging label lets run tell that it is continuing rather than starting.
        this.label |= Integer.MIN_VALUE;
        return this.job.run(this);
    }
}
