/*
 * Suspension frame for AuthChallengeRepository.resendChallengeCode. invokeSuspend records the
 * resumed value and calls resendChallengeCode again with this frame.
 */
package app.remote;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StoreProfileContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final AuthChallengeRepository repository;

    public StoreProfileContinuation(AuthChallengeRepository authChallengeRepository, ContinuationImpl completion) {
        super(completion);
        this.repository = authChallengeRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the top bit of label tells resendChallengeCode that it is resuming.
        this.label |= Integer.MIN_VALUE;
        return this.repository.resendChallengeCode(null, null, this);
    }
}
