/*
 * Saves drainOutbox's paused state. Resuming records the value, sets the top bit of labelBits and
 * calls the static ClientShellViewModel.drainOutbox with the view model and itself.
 */
package com.fenveza.app;

public final class ResultContinuation extends continuations.Continuation {
    public Object result;
    public int labelBits;
    public final ClientShellViewModel viewModel;

    public ResultContinuation(ClientShellViewModel viewModel, continuations.Continuation continuation) {
        super(continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        this.labelBits |= 0x80000000;
        return ClientShellViewModel.drainOutbox(this.viewModel, this);
    }
}
