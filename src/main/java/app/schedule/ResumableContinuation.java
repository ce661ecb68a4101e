/*
 * Keeps a resume result for MasterScheduleViewModel.submitSchedule. invokeSuspend stores it, sets
 * the top bit of label with Integer.MIN_VALUE while keeping the low bits, and re-enters
 * submitSchedule with null arguments and this object.
 */
package app.schedule;

public final class ResumableContinuation extends ye.c_2 {
    public Object result;
    public int label;
    public final MasterScheduleViewModel this$0;

    public ResumableContinuation(MasterScheduleViewModel masterScheduleViewModel, ye.c_2 continuation) {
        super(continuation);
        this.this$0 = masterScheduleViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return MasterScheduleViewModel.submitSchedule(this.this$0, null, null, this);
    }
}
