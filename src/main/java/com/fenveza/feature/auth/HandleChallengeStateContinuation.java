/*
 * Resumes LoginViewModel.handleChallengeState. It stores the resumed value in result, sets the
 * high bit of continuationState to flag a resume, and re-enters the static method with a null
 * String and itself as the continuation.
 */
package com.fenveza.feature.auth;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class HandleChallengeStateContinuation extends ContinuationImpl {

   public Object result;
   public int continuationState;
   public final LoginViewModel viewModel;

   public HandleChallengeStateContinuation(LoginViewModel viewModel, ContinuationImpl completion) {
      super(completion);
      this.viewModel = viewModel;
   }

   @Override
   public final Object invokeSuspend(Object $result) {
      this.result = $result;
      this.continuationState |= Integer.MIN_VALUE;
      return LoginViewModel.handleChallengeState(this.viewModel, (String)null, this);
   }
}
