/*
 * Suspension frame for AccountRepository.refreshSession. It keeps a key string and the pending
 * Result so the refresh can continue after resuming.
 */
package app.remote;

import app.britera.state.Result;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResolveKeyContinuation extends ContinuationImpl {
    public String key;
    public Result response;
    public Object result;
    public int label;
    public final AccountRepository repository;

    public ResolveKeyContinuation(AccountRepository accountRepository, ContinuationImpl completion) {
        super(completion);
        this.repository = accountRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit tells refreshSession that this call resumes its saved frame.
        this.label |= Integer.MIN_VALUE;
        return this.repository.refreshSession(this);
    }
}
