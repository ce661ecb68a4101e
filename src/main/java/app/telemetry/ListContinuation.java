/*
 * Resumable state for TelemetryUploader.uploadBatches; its fields keep list, result and label
 * between calls.
 */
package app.telemetry;

import java.util.List;

import ye.c_2;

public final class ListContinuation extends c_2 {
    public List list;
    public final TelemetryUploader owner;
    public Object result;
    public int label;

    public ListContinuation(TelemetryUploader telemetryUploader, c_2 continuation) {
        super(continuation);
        this.owner = telemetryUploader;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of label, leaving its lower bits unchanged, then passes itself back to
        // uploadBatches.
        this.label |= Integer.MIN_VALUE;
        return this.owner.uploadBatches(this);
    }
}
