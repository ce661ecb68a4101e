/*
 * Suspension frame for PortfolioRepository.countItems. It carries only the resumed value and label
 * between suspension points.
 */
package app.remote;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResumeContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final PortfolioRepository repository;

    public ResumeContinuation(PortfolioRepository portfolioRepository, ContinuationImpl completion) {
        super(completion);
        this.repository = portfolioRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Flagging the sign bit tells countItems to continue rather than restart.
        this.label |= Integer.MIN_VALUE;
        return this.repository.countItems(this);
    }
}
