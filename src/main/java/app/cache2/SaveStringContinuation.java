/*
 * Continuation for CacheRepository.storeString. It keeps key, timestamp, store and entry across
 * calls. On resumption it stores the result, sets bit 31 of flags and calls storeString again with
 * null arguments.
 */
package app.cache2;

import app.dispatch.CacheRepository;

public final class SaveStringContinuation extends ye.c_2 {

    public String key;
    public Long timestamp;
    public RequestDao store;
    public CacheEntryEntity entry;
    public int labelState;
    public Object result;
    public int flags;
    public final CacheRepository owner;

    public SaveStringContinuation(CacheRepository repository, ye.c_2 continuation) {
        super(continuation);
        owner = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        // Here bit 31 goes into flags, not labelState.
        flags |= 0x80000000;
        return owner.storeString(null, null, this);
    }
}
