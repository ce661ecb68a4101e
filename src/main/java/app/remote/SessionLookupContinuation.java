/*
 * Suspension frame for AuthChallengeRepository.applySession. It keeps the Session across
 * suspension so applying it can continue after resuming.
 */
package app.remote;

import com.fenveza.core.model.Session;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SessionLookupContinuation extends ContinuationImpl {
    public Session session;
    public Object result;
    public int label;
    public final AuthChallengeRepository repository;

    public SessionLookupContinuation(AuthChallengeRepository authChallengeRepository, ContinuationImpl completion) {
        super(completion);
        this.repository = authChallengeRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit lets applySession recognise a resumption and reuse the saved session.
        this.label |= Integer.MIN_VALUE;
        return this.repository.applySession(null, this);
    }
}
