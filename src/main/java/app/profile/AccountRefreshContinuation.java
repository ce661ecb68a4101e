/*
 * Resumes MatchCardsViewModel.loadMatches by calling it again with this object, which carries the
 * resume value and step between suspensions.
 */
package app.profile;

// Continuation of MatchCardsViewModel.loadMatches.
public final class AccountRefreshContinuation extends ye.c_2 {
    public int label;
    public Object result;
    public final MatchCardsViewModel owner;
    public AccountRefreshContinuation(MatchCardsViewModel viewModel, ye.c_2 continuation) {
        super(continuation);
        this.owner = viewModel;
    }
    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks a resume, so loadMatches picks up its saved step.
        label |= Integer.MIN_VALUE;
        return MatchCardsViewModel.loadMatches(owner, this);
    }
}
