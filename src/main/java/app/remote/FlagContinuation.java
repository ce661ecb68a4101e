/*
 * Suspension frame for AccountRepository.refreshToken. It keeps the force flag and the pending
 * Result so the refresh can continue after resuming.
 */
package app.remote;

import app.britera.state.Result;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FlagContinuation extends ContinuationImpl {
    public boolean force;
    public Result response;
    public Object result;
    public int label;
    public final AccountRepository repository;

    public FlagContinuation(AccountRepository accountRepository, ContinuationImpl completion) {
        super(completion);
        this.repository = accountRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks this call as a resumption of the saved frame.
        this.label |= Integer.MIN_VALUE;
        return this.repository.refreshToken(false, this);
    }
}
