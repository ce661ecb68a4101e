/*
 * Suspension frame for PortfolioRepository.fetchPortfolio. It holds only the delivered value and
 * state label between suspensions.
 */
package app.remote;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SyncContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final PortfolioRepository repository;

    public SyncContinuation(PortfolioRepository portfolioRepository, ContinuationImpl completion) {
        super(completion);
        this.repository = portfolioRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Flagging label tells fetchPortfolio to continue from its recorded state.
        this.label |= Integer.MIN_VALUE;
        return this.repository.fetchPortfolio(this);
    }
}
