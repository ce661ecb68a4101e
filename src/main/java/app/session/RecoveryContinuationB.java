/*
 * Re-enters AppPreferences.getAppMode with itself after a suspension, carrying the resume value in
 * result and the step in label.
 */
package app.session;

// Continuation of AppPreferences.getAppMode.
public final class RecoveryContinuationB extends ye.c_2 {
    public int label;
    public Object result;
    public final AppPreferences owner;
    public RecoveryContinuationB(AppPreferences preferences, ye.c_2 continuation) {
        super(continuation);
        this.owner = preferences;
    }
    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks the call as a resume.
        label |= Integer.MIN_VALUE;
        return owner.getAppMode(this);
    }
}
