/*
 * Suspension frame for MasterScheduleRepository.loadSchedule. It carries the resumed value and
 * label so loading continues after a suspension.
 */
package app.remote;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ScheduleContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final MasterScheduleRepository repository;

    public ScheduleContinuation(MasterScheduleRepository masterScheduleRepository, ContinuationImpl completion) {
        super(completion);
        this.repository = masterScheduleRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks this call to loadSchedule as a resumption.
        this.label |= Integer.MIN_VALUE;
        return this.repository.loadSchedule(null, 0, this);
    }
}
