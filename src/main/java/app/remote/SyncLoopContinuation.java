package app.remote;

import app.britera.state.Result;
import java.util.ArrayList;
import java.util.Iterator;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Keeps queueFavorite's loop state (texts, lock, collected items, iterator and counters), so
 * iteration picks up at the same element after each suspension.
 */
public final class SyncLoopContinuation extends ContinuationImpl {
    public String firstText;
    public String secondText;
    public dg.a_2 lock;
    public ArrayList items;
    public Result response;
    public Iterator iterator;
    public boolean flag;
    public int index;
    public int count;
    public int total;
    public Object result;
    public int label;
    public final OutboxRepository repository;

    public SyncLoopContinuation(OutboxRepository outboxRepository, ContinuationImpl completion) {
        super(completion);
        this.repository = outboxRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        int flagged;
        this.result = obj;
        // The sign bit marks a resumption. The remaining label bits keep the step to continue
        // from.
        flagged = this.label | Integer.MIN_VALUE;
        this.label = flagged;
        return this.repository.queueFavorite(null, false, null, this);
    }
}
