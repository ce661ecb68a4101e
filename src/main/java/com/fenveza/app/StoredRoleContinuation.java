/*
 * Saves loadStoredRole's paused state. Resuming records the value, sets the top bit of labelBits
 * and calls loadStoredRole again with itself as the only argument.
 */
package com.fenveza.app;

public final class StoredRoleContinuation extends continuations.Continuation {
    public Object result;
    public int labelBits;
    public final ClientShellViewModel viewModel;

    public StoredRoleContinuation(ClientShellViewModel viewModel, continuations.Continuation continuation) {
        super(continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        this.labelBits |= 0x80000000;
        return this.viewModel.loadStoredRole(this);
    }
}
