/*
 * Continuation for CacheRepository.storeLong. It holds key, value and store between calls. On
 * resumption it saves the result, sets bit 31 of labelState and re-enters storeLong with null
 * arguments and itself.
 */
package app.cache2;

import app.dispatch.CacheRepository;

public final class SaveLongContinuation extends ye.c_2 {

    public String key;
    public String value;
    public RequestDao store;
    public Object result;
    public int labelState;
    public final CacheRepository owner;

    public SaveLongContinuation(CacheRepository repository, ye.c_2 continuation) {
        super(continuation);
        owner = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        labelState |= 0x80000000;
        // The null key and value are passed because the re-entered call is given this object,
        // which carries its own fields.
        return owner.storeLong(null, null, this);
    }
}
