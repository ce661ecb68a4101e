/*
 * Saves routeForLink's paused state, including a PendingLink field and the resume value. Resuming
 * records the value, sets the top bit of labelBits and calls routeForLink again with itself as the
 * continuation.
 */
package com.fenveza.app;

public final class AppStateContinuation extends continuations.Continuation {
    public links.PendingLink stateMachine;
    public Object result;
    public int labelBits;
    public final ClientShellViewModel viewModel;

    public AppStateContinuation(ClientShellViewModel viewModel, continuations.Continuation continuation) {
        super(continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        this.labelBits |= 0x80000000;
        return this.viewModel.routeForLink(null, this);
    }
}
