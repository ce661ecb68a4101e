/*
 * Resumable state for TelemetryUploadWorker.doWork; its fields keep result and resultState between
 * calls.
 */
package app.telemetry;

import com.fenveza.core.telemetry.TelemetryUploadWorker;

import ye.c_2;

public final class UploadWorkerContinuation extends c_2 {

    public final TelemetryUploadWorker worker;
    public Object result;
    public int resultState;

    public UploadWorkerContinuation(TelemetryUploadWorker telemetryUploadWorker, c_2 continuation) {
        super(continuation);
        this.worker = telemetryUploadWorker;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of resultState, leaving its lower bits unchanged, then calls doWork
        // with itself as the continuation.
        this.resultState |= Integer.MIN_VALUE;
        return this.worker.doWork(this);
    }
}
