/*
 * Resumes LoginViewModel.verifyChallenge. invokeSuspend saves the resumed value in result, sets
 * the high bit of continuationState to signal a resume, and re-enters the static method with two
 * null Strings and itself.
 */
package com.fenveza.feature.auth;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class VerifyChallengeContinuation extends ContinuationImpl {

   public Object result;
   public int continuationState;
   public final LoginViewModel viewModel;

   public VerifyChallengeContinuation(LoginViewModel viewModel, ContinuationImpl completion) {
      super(completion);
      this.viewModel = viewModel;
   }

   @Override
   public final Object invokeSuspend(Object $result) {
      this.result = $result;
      this.continuationState |= Integer.MIN_VALUE;
      return LoginViewModel.verifyChallenge(this.viewModel, (String)null, (String)null, this);
   }
}
