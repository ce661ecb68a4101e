/*
 * Suspension frame for ReviewsRepository.loadReviewsPage. It carries just the resumed value and
 * label between suspensions.
 */
package app.remote;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class MergeContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final ReviewsRepository repository;

    public MergeContinuation(ReviewsRepository reviewsRepository, ContinuationImpl completion) {
        super(completion);
        this.repository = reviewsRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks the re-entry, so loadReviewsPage continues from its recorded label.
        this.label |= Integer.MIN_VALUE;
        return this.repository.loadReviewsPage(null, null, null, this);
    }
}
