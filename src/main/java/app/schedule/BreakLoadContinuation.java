/*
 * Acts as the continuation frame for ScheduleBreakViewModel.submitScheduleBreak. On resume it
 * stores the result, sets the label's sign bit and re-enters submitScheduleBreak with itself,
 * passing null and false for the other arguments.
 */
package app.schedule;

public final class BreakLoadContinuation extends ye.c_2 {
    public Object result;
    public int label;
    public final ScheduleBreakViewModel owner;

    public BreakLoadContinuation(ScheduleBreakViewModel scheduleBreakViewModel, ye.c_2 continuation) {
        super(continuation);
        this.owner = scheduleBreakViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // sign bit marks a resumed call
        this.label |= Integer.MIN_VALUE;
        return ScheduleBreakViewModel.submitScheduleBreak(this.owner, null, false, null, this);
    }
}
