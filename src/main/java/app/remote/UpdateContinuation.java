/*
 * Suspension frame for PortfolioRepository.uploadImage. invokeSuspend stores the resumed value and
 * calls uploadImage again with this frame.
 */
package app.remote;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class UpdateContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final PortfolioRepository repository;

    public UpdateContinuation(PortfolioRepository portfolioRepository, ContinuationImpl completion) {
        super(completion);
        this.repository = portfolioRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit on label marks the re-entry as a resumption.
        this.label |= Integer.MIN_VALUE;
        return this.repository.uploadImage(null, null, 0L, null, this);
    }
}
