/*
 * Saves the progress of MatchCardsViewModel.updateAccount across a suspension and re-enters that
 * static method with itself when resumed.
 */
package app.profile;

import com.fenveza.core.model.Account;

// Continuation of MatchCardsViewModel.updateAccount.
public final class AccountContinuation extends ye.c_2 {
    public int label;
    public Object result;
    public final MatchCardsViewModel owner;
    public AccountContinuation(MatchCardsViewModel viewModel, ye.c_2 continuation) {
        super(continuation);
        this.owner = viewModel;
    }
    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit marks a resume, so updateAccount continues from the step saved in
        // label instead of restarting.
        label |= Integer.MIN_VALUE;
        return MatchCardsViewModel.updateAccount(owner, null, this);
    }
   public Account account;
}
