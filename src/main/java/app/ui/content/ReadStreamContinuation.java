/*
 * Holds the state of a suspended PortfolioViewModel.uploadPhoto call: the fields keep values
 * across the suspension, and resuming re-enters uploadPhoto with this object and the stored
 * result.
 */
package app.ui.content;

import java.io.InputStream;

public final class ReadStreamContinuation extends ye.c_2 {
    public PickedPortfolioImage session;
    public InputStream stream;
    public Throwable error;
    public Object result;
    /**
     * invokeSuspend ORs Integer.MIN_VALUE into this, so a label of 1 becomes 0x80000001 while the
     * lower bits are kept.
     */
    public int label;
    public final PortfolioViewModel owner;

    public ReadStreamContinuation(PortfolioViewModel portfolioViewModel, ye.c_2 continuation) {
        super(continuation);
        this.owner = portfolioViewModel;
    }

    // Stores the resume result, flags the continuation as resumed and re-enters the suspended call.
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // owner is passed as the first argument, so the static method resumes on the same view
        // model that created this continuation.
        return PortfolioViewModel.uploadPhoto(this.owner, null, this);
    }
}
