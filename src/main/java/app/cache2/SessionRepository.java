/*
 * RequestDao backed by a data source. Each method wraps its arguments in an operation object and
 * hands it, together with the caller's continuation and dataSource, to vg.d_2.B along with two
 * boolean flags. If B returns COROUTINE_SUSPENDED, that marker goes back unchanged so the caller
 * suspends. Otherwise most methods return Unit.INSTANCE.
 */
package app.cache2;

import com.fenveza.app.StorageOperation;

import actions.ActionLambda;
import app.booking.CacheActionFunction;
import app.remote.DispatchLambda;

import qe.Unit;

import xe.CoroutineSingletons;

public final class SessionRepository implements RequestDao {

    public final z5.e1_2 dataSource;
    public final w2.b0_2 entryAdapter;

    public SessionRepository(z5.e1_2 database) {
        dataSource = database;
        // The adapter is built once per repository from fresh InsertStatementBinder(0) and
        // IconCache(0) instances.
        entryAdapter = new w2.b0_2(new InsertStatementBinder(0), new IconCache(0));
    }

    @Override
    public final Object queryByAccount(String s, SaveStringContinuation continuation) {
        // This is the only method that passes flags (true, false), and the only one that returns
        // B's result directly instead of mapping it to Unit.
        return vg.d_2.B(new StorageOperation(s, 24), continuation, dataSource, true, false);
    }

    @Override
    public final Object queryByKey(String s, SaveStringContinuation continuation) {
        Object obj = vg.d_2.B(new StorageOperation(s, 23), continuation, dataSource, false, true);
        if (obj == CoroutineSingletons.COROUTINE_SUSPENDED)
            return obj;
        else
            return Unit.INSTANCE;
    }

    @Override
    public final Object deleteOlderThan(long l, SaveLongContinuation continuation) {
        Object obj = vg.d_2.B(new CacheActionFunction(1, l), continuation, dataSource, false, true);
        if (obj == CoroutineSingletons.COROUTINE_SUSPENDED)
            return obj;
        else
            return Unit.INSTANCE;
    }

    @Override
    public final Object upsertEntry(CacheEntryEntity cacheentryentity, SaveLongContinuation continuation) {
        // The operation receives this repository as well as the entity, so it can reach this
        // instance's fields.
        Object obj = vg.d_2.B(new ActionLambda(12, this, cacheentryentity), continuation, dataSource, false, true);
        if (obj == CoroutineSingletons.COROUTINE_SUSPENDED)
            return obj;
        else
            return Unit.INSTANCE;
    }

    @Override
    public final Object insertRequest(String s, SaveValueContinuation continuation) {
        Object obj = vg.d_2.B(new StorageOperation(s, 22), continuation, dataSource, false, true);
        if (obj == CoroutineSingletons.COROUTINE_SUSPENDED)
            return obj;
        else
            return Unit.INSTANCE;
    }

    @Override
    public final Object insertOperation(ClearAllContinuation continuation) {
        // No caller data is involved; only a fixed DispatchLambda(6) operation is submitted.
        Object obj = vg.d_2.B(new DispatchLambda(6), continuation, dataSource, false, true);
        if (obj == CoroutineSingletons.COROUTINE_SUSPENDED)
            return obj;
        else
            return Unit.INSTANCE;
    }
}
