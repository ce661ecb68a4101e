/*
 * Suspension frame for PortfolioRepository.fetchItem. It carries only the resumed value and the
 * state label between suspensions.
 */
package app.remote;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ClearContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final PortfolioRepository repository;

    public ClearContinuation(PortfolioRepository portfolioRepository, ContinuationImpl completion) {
        super(completion);
        this.repository = portfolioRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit on label tells fetchItem that this is a resumption, not a new call.
        this.label |= Integer.MIN_VALUE;
        return this.repository.fetchItem(null, this);
    }
}
