/*
 * Saves the paused state of MainActivity.resolveClientRole, including a RoleRegistry and a started
 * flag. Resuming records the value, sets the top bit of labelBits and calls resolveClientRole
 * again with the activity and itself.
 */
package com.fenveza.app;

public final class MainActivityContinuation extends continuations.Continuation {
    public app.telemetry.RoleRegistry stateMachine;
    public boolean started;
    public Object result;
    public int labelBits;
    public final MainActivity activity;

    public MainActivityContinuation(MainActivity activity, continuations.Continuation continuation) {
        super(continuation);
        this.activity = activity;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        result = value;
        labelBits |= 0x80000000;
        return MainActivity.resolveClientRole(activity, this);
    }
}
