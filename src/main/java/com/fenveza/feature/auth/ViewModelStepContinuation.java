/*
 * Serves as the continuation for LoginViewModel.confirmChallenge. On resume it records the value
 * in result, sets the high bit of continuationState to flag the resume, and calls confirmChallenge
 * again with this object as its only argument.
 */
package com.fenveza.feature.auth;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.text.Regex;

public final class ViewModelStepContinuation extends ContinuationImpl {

   public Object result;
   public int continuationState;
   public final LoginViewModel viewModel;

   public ViewModelStepContinuation(LoginViewModel viewModel, ContinuationImpl completion) {
      super(completion);
      this.viewModel = viewModel;
   }

   @Override
   public final Object invokeSuspend(Object $result) {
      this.result = $result;
      this.continuationState |= Integer.MIN_VALUE;
      Regex emailRegex = LoginViewModel.EMAIL_REGEX;
      return this.viewModel.confirmChallenge(this);
   }
}
