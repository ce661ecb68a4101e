/*
 * Carries resume state for MasterImportViewModel.saveChange. When resumed, it stores the result,
 * sets the sign bit of label and calls saveChange again with four nulls and itself.
 */
package app.booking;

public final class SuspendStateMachine extends ye.c_2 {
    public String L$0;
    public int label;
    public Object result;
    public final MasterImportViewModel this$0;

    public SuspendStateMachine(MasterImportViewModel masterImportViewModel, ye.c_2 continuation) {
        super(continuation);
        this.this$0 = masterImportViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Example: label 1 becomes 1 | Integer.MIN_VALUE, which is -2147483647.
        this.label |= Integer.MIN_VALUE;
        return MasterImportViewModel.saveChange(this.this$0, null, null, null, null, this);
    }
}
