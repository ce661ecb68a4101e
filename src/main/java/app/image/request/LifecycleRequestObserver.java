/*
 * Links a request to a lifecycle and a job: start passes this object to lifecycle.a, onCancel
 * passes it to lifecycle.f, and the w callback cancels the job. onResult defers to
 * ExceptionAggregator.awaitLifecycle.
 */
package app.image.request;

import androidx.lifecycle.z_2;

import app.coroutine.Continuation;
import app.coroutine.intrinsics.CoroutineSingletons;

import app.core.Unit;

import app.http.ExceptionAggregator;

import app.jobs.JobHandle;

public final class LifecycleRequestObserver
implements RequestDelegate,
androidx.lifecycle.f_2 {
    public final z_2 lifecycle;
    public final JobHandle job;

    public LifecycleRequestObserver(z_2 lifecycle, JobHandle jobHandle) {
        this.lifecycle = lifecycle;
        this.job = jobHandle;
    }

    @Override
    public final void onCancel() {
        z_2 lifecycle = this.lifecycle;
        lifecycle.f(this);
    }

    @Override
    public final Object onResult(Continuation continuation) {
        // COROUTINE_SUSPENDED goes back unchanged so the caller suspends; any other result is
        // replaced by Unit.INSTANCE.
        Object result = ExceptionAggregator.awaitLifecycle(this.lifecycle, continuation);
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }

    @Override
    public final void start() {
        z_2 lifecycle = this.lifecycle;
        lifecycle.a(this);
    }

    @Override
    public final void w(androidx.lifecycle.x_2 owner) {
        // The owner argument is ignored; cancel gets a null cause.
        this.job.cancel(null);
    }
}
