/*
 * Binds one image request to a view target and an optional lifecycle. start passes itself, and the
 * target when it is a w_2, to lifecycle.a, then becomes stateTracker of the view's
 * ViewAttachListener; dispose cancels resultJob and passes the same objects to lifecycle.f.
 * assertActive throws when the view is detached, leaving itself tracked so the listener can
 * relaunch it on attach. The w callback replaces the listener's jobRef with a task on the main
 * dispatcher.
 */
package app.image.request;

import androidx.lifecycle.w_2;
import androidx.lifecycle.z_2;

import app.coroutine.Continuation;
import app.coroutine.RequestScope;
import app.coroutine.intrinsics.CoroutineSingletons;

import app.core.Unit;

import app.dispatch.CoroutineContextHolder;

import app.http.ExceptionAggregator;

import app.jobs.CancellableJob;
import app.jobs.ContextCleaner;
import app.jobs.DefaultContext;
import app.jobs.DispatcherHolder;
import app.jobs.JobHandle;

import app.mainthread.MainDispatchers;

import app.target.ViewTarget;

import java.util.concurrent.CancellationException;

public final class ViewTargetRequestDisposable
implements RequestDelegate,
androidx.lifecycle.f_2 {
    public final z_2 lifecycleOwner;
    public final JobScope requestJob;
    public final JobHandle resultJob;
    public final RequestScope target;
    public final ViewTarget viewTarget;

    public ViewTargetRequestDisposable(RequestScope requestScope, JobScope requestJob, ViewTarget viewTarget, z_2 lifecycle, JobHandle jobHandle) {
        this.target = requestScope;
        this.requestJob = requestJob;
        this.viewTarget = viewTarget;
        this.lifecycleOwner = lifecycle;
        this.resultJob = jobHandle;
    }

    @Override
    public final void assertActive() {
        ViewTarget viewTarget = this.viewTarget;
        // Returns normally only while the view is attached to a window.
        if (viewTarget.getView().isAttachedToWindow()) {
            return;
        }
        ViewAttachListener listener = ExceptionAggregator.attachListenerFor(viewTarget.getView());
        // One tracker per view: the previous one is disposed, cancelling its resultJob, before
        // this one replaces it.
        ViewTargetRequestDisposable previous = listener.stateTracker;
        if (previous != null) {
            previous.dispose();
        }
        listener.stateTracker = this;
        // Thrown only after the listener holds this request, so onViewAttachedToWindow can
        // relaunch it from target and requestJob.
        throw new CancellationException("'ViewTarget.view' must be attached to a window.");
    }

    @Override
    public final Object onResult(Continuation continuation) {
        z_2 lifecycle = this.lifecycleOwner;
        // With no lifecycle nothing is awaited and Unit.INSTANCE is returned at once.
        if (lifecycle != null) {
            Object result = ExceptionAggregator.awaitLifecycle(lifecycle, continuation);
            if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
                return result;
            }
        }
        return Unit.INSTANCE;
    }

    /**
     * Also called on a replaced tracker from start and assertActive, and from the detach listener;
     * resultJob is cancelled with a null cause.
     */
    public final void dispose() {
        JobHandle jobHandle = this.resultJob;
        jobHandle.cancel(null);
        ViewTarget viewTarget = this.viewTarget;
        boolean isObserver = viewTarget instanceof w_2;
        z_2 lifecycle = this.lifecycleOwner;
        if (isObserver && lifecycle != null) {
            lifecycle.f((w_2)viewTarget);
        }
        if (lifecycle != null) {
            lifecycle.f(this);
        }
    }

    @Override
    public final void start() {
        z_2 lifecycle = this.lifecycleOwner;
        if (lifecycle != null) {
            lifecycle.a(this);
        }
        ViewTarget viewTarget = this.viewTarget;
        // With no lifecycle the target is not passed on, even when it is a w_2; otherwise f is
        // called on it before a.
        if (viewTarget instanceof w_2 && lifecycle != null) {
            w_2 observer = (w_2)viewTarget;
            lifecycle.f(observer);
            lifecycle.a(observer);
        }
        ViewAttachListener listener = ExceptionAggregator.attachListenerFor(viewTarget.getView());
        ViewTargetRequestDisposable previous = listener.stateTracker;
        if (previous != null) {
            previous.dispose();
        }
        listener.stateTracker = this;
    }

    @Override
    public final void w(androidx.lifecycle.x_2 owner) {
        ViewAttachListener listener = ExceptionAggregator.attachListenerFor(this.viewTarget.getView());
        // Locking the listener keeps the cancel-and-replace of jobRef and the clearing of holder
        // from interleaving between w calls for the same view.
        synchronized (listener) {
            CancellableJob previousJob = listener.jobRef;
            if (previousJob != null) {
                // The earlier task is cancelled before the new one is stored, so jobRef refers
                // only to the newest.
                previousJob.cancel(null);
            }
            DefaultContext scope = DefaultContext.INSTANCE;
            CoroutineContextHolder defaultDispatcher = DispatcherHolder.DEFAULT;
            listener.jobRef = ContextCleaner.launchTask(scope, MainDispatchers.MAIN.immediate, null, new androidx.compose.foundation.text.selection.r_2(listener, null, 7), 2);
            listener.holder = null;
        }
    }
}
