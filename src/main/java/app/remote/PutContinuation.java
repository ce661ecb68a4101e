/*
 * Suspension frame for AuthChallengeRepository.requestRecoveryCode. invokeSuspend stores the
 * delivered value and calls requestRecoveryCode again with this frame.
 */
package app.remote;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PutContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final AuthChallengeRepository repository;

    public PutContinuation(AuthChallengeRepository authChallengeRepository, ContinuationImpl completion) {
        super(completion);
        this.repository = authChallengeRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit on label tells requestRecoveryCode that it is resuming.
        this.label |= Integer.MIN_VALUE;
        return this.repository.requestRecoveryCode(null, null, this);
    }
}
