/*
 * Attach-state listener that drives the request held in stateTracker: on attach it sets attached
 * and launches a fresh fetch for that request, and on detach it disposes it.
 * ViewTargetRequestDisposable sets stateTracker in start and assertActive, and its w callback
 * writes jobRef and clears holder.
 */
package app.image.request;

import android.view.View;

import app.context.ExecutionContext;

import app.coroutine.FetchLambda;
import app.coroutine.JobAttacher;
import app.coroutine.RequestScope;

import app.jobs.ContextCleaner;
import app.jobs.LaunchedTask;

public final class ViewAttachListener
implements View.OnAttachStateChangeListener {
    public ViewJobHolder holder;
    public LaunchedTask jobRef;
    public ViewTargetRequestDisposable stateTracker;
    public boolean attached;

    @Override
    public final void onViewAttachedToWindow(View view) {
        ViewTargetRequestDisposable viewTargetRequestDisposable = this.stateTracker;
        // Without a tracked request, attach does nothing and attached keeps its value.
        if (viewTargetRequestDisposable == null) {
            return;
        }
        this.attached = true;
        RequestScope requestScope = viewTargetRequestDisposable.target;
        JobScope requestJob = viewTargetRequestDisposable.requestJob;
        // The new fetch runs in the request's scope with the context taken from contextLazy, and
        // JobAttacher links the started job to requestJob.
        JobAttacher.attach(requestJob, ContextCleaner.startAsync(requestScope.scope, (ExecutionContext)requestScope.contextHolder.contextLazy.getValue(), new FetchLambda(requestScope, requestJob, null, 0), 2));
    }

    @Override
    public final void onViewDetachedFromWindow(View view) {
        ViewTargetRequestDisposable viewTargetRequestDisposable = this.stateTracker;
        if (viewTargetRequestDisposable != null) {
            viewTargetRequestDisposable.dispose();
        }
    }
}
