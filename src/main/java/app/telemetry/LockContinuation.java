/*
 * Resumable state for TelemetryUploader.uploadPending; its fields keep mutex, result, label and
 * index between calls.
 */
package app.telemetry;

import dg.a_2;

import ye.c_2;

public final class LockContinuation extends c_2 {
    public a_2 mutex;
    public final TelemetryUploader owner;
    public Object result;
    public int label;
    public int index;

    public LockContinuation(TelemetryUploader telemetryUploader, c_2 continuation) {
        super(continuation);
        this.owner = telemetryUploader;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of label, leaving its lower bits unchanged, then passes itself back to
        // uploadPending.
        this.label |= Integer.MIN_VALUE;
        return this.owner.uploadPending(this);
    }
}
