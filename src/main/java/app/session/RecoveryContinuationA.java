/*
 * Re-enters AppPreferences.getActiveAccountId with itself after a suspension, carrying the resume
 * value in result and the step in label.
 */
package app.session;

// Continuation of AppPreferences.getActiveAccountId.
public final class RecoveryContinuationA extends ye.c_2 {
    public int label;
    public Object result;
    public final AppPreferences owner;
    public RecoveryContinuationA(AppPreferences preferences, ye.c_2 continuation) {
        super(continuation);
        this.owner = preferences;
    }
    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks the call as a resume.
        label |= Integer.MIN_VALUE;
        return owner.getActiveAccountId(this);
    }
}
