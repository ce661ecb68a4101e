/*
 * Saves resolveRole's paused state, a boolean flag and the last resume value. Resuming records the
 * value, sets the top bit of labelBits and calls resolveRole again with itself.
 */
package com.fenveza.app;

public final class ResolveRoleContinuation extends continuations.Continuation {
    public boolean flag;
    public Object result;
    public int labelBits;
    public final ClientShellViewModel viewModel;

    public ResolveRoleContinuation(ClientShellViewModel viewModel, continuations.Continuation continuation) {
        super(continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        this.labelBits |= 0x80000000;
        return this.viewModel.resolveRole(null, this);
    }
}
