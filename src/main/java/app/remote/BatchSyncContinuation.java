/*
 * Suspension frame for ReviewsRepository.loadAllReviews. It holds the key, callback, item list,
 * text, failure and loop counters across each suspension point.
 */
package app.remote;

import app.britera.state.Failure;
import java.util.List;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class BatchSyncContinuation extends ContinuationImpl {
    public String key;
    public lf.l_2 callback;
    public List items;
    public String text;
    public Failure failure;
    /**
     * index, count and total record loop progress, so the batch picks up at the same position
     * after resuming.
     */
    public int index;
    public int count;
    public int total;
    public Object result;
    public int label;
    public final ReviewsRepository repository;

    public BatchSyncContinuation(ReviewsRepository reviewsRepository, ContinuationImpl completion) {
        super(completion);
        this.repository = reviewsRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.repository.loadAllReviews(null, 0, 0, null, this);
    }
}
