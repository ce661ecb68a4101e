/*
 * Saves storeRole's paused state (a role, the last resume value and a label word). Resuming
 * records the value, sets the top bit of labelBits and calls storeRole again with itself.
 */
package com.fenveza.app;

import com.fenveza.core.model.AccountRole;

public final class AccountRoleContinuation extends continuations.Continuation {
    public AccountRole role;
    public Object result;
    public int labelBits;
    public final ClientShellViewModel viewModel;

    public AccountRoleContinuation(ClientShellViewModel viewModel, continuations.Continuation continuation) {
        super(continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        this.labelBits |= 0x80000000;
        return this.viewModel.storeRole(null, this);
    }
}
