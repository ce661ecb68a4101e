/*
 * Suspension frame for AuthRepository.saveSession. It keeps the session, the lock, a key, two
 * counters and a flag across each suspension point.
 */
package app.remote;

import com.fenveza.core.model.Session;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SaveSessionContinuation extends ContinuationImpl {
    public Session session;
    public dg.a_2 lock;
    public String key;
    public int count;
    public int index;
    public boolean flag;
    public Object result;
    public int label;
    public final AuthRepository repository;

    public SaveSessionContinuation(AuthRepository authRepository, ContinuationImpl completion) {
        super(completion);
        this.repository = authRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit tells saveSession to restore this state instead of starting over.
        this.label |= Integer.MIN_VALUE;
        return this.repository.saveSession(null, this);
    }
}
