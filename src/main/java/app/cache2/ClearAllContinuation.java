/*
 * Continuation for CacheRepository.clearAll. When resumed, invokeSuspend records the incoming
 * result, sets the top bit of labelState and calls clearAll again with itself as the continuation.
 */
package app.cache2;

import app.dispatch.CacheRepository;

public final class ClearAllContinuation extends ye.c_2 {

    public Object result;
    public int labelState;
    public final CacheRepository owner;

    public ClearAllContinuation(CacheRepository repository, ye.c_2 continuation) {
        super(continuation);
        owner = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        // The OR sets only bit 31 and leaves the lower bits of labelState as they were.
        labelState |= 0x80000000;
        return owner.clearAll(this);
    }
}
