/*
 * Continuation for CacheRepository.saveValue. Unlike the sibling continuations, it writes the
 * resumed object into value and then re-enters saveValue with a null key.
 */
package app.cache2;

import app.dispatch.CacheRepository;

public final class SaveValueContinuation extends ye.c_2 {

    public String key;
    public Object value;
    public int labelState;
    public final CacheRepository owner;

    public SaveValueContinuation(CacheRepository repository, ye.c_2 continuation) {
        super(continuation);
        owner = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        value = obj;
        labelState |= 0x80000000;
        return owner.saveValue(null, this);
    }
}
