/*
 * Suspension frame for CatalogRepository.getSuggestions. invokeSuspend stores the delivered value
 * and calls getSuggestions again with this frame.
 */
package app.remote;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RetryContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final CatalogRepository repository;

    public RetryContinuation(CatalogRepository catalogRepository, ContinuationImpl completion) {
        super(completion);
        this.repository = catalogRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The top bit on label marks the re-entry as a resumption.
        this.label |= Integer.MIN_VALUE;
        return this.repository.getSuggestions(null, null, 0, this);
    }
}
