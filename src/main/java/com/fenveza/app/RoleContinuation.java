/*
 * Saves syncRole's paused state: a flag, a role and the resume value. Resuming records the value,
 * sets the top bit of labelBits and calls syncRole again with itself as the only argument.
 */
package com.fenveza.app;

import com.fenveza.core.model.AccountRole;

public final class RoleContinuation extends continuations.Continuation {
    public boolean flag;
    public AccountRole role;
    public Object result;
    public int labelBits;
    public final ClientShellViewModel viewModel;

    public RoleContinuation(ClientShellViewModel viewModel, continuations.Continuation continuation) {
        super(continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        this.labelBits |= 0x80000000;
        return this.viewModel.syncRole(this);
    }
}
