/*
 * Keeps the suspended progress of LoginViewModel.restoreRecovery, with an ErrorInfo and a String
 * saved across the suspension. On resume it stores the value in result, flags the resume through
 * the high bit of continuationState, and calls restoreRecovery with null arguments and itself.
 */
package com.fenveza.feature.auth;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import app.britera.state.ErrorInfo;

public final class RestoreRecoveryContinuation extends ContinuationImpl {

   public ErrorInfo phone;
   public String code;
   public Object result;
   public int continuationState;
   public final LoginViewModel viewModel;

   public RestoreRecoveryContinuation(LoginViewModel viewModel, ContinuationImpl completion) {
      super(completion);
      this.viewModel = viewModel;
   }

   @Override
   public final Object invokeSuspend(Object $result) {
      this.result = $result;
      this.continuationState |= Integer.MIN_VALUE;
      return LoginViewModel.restoreRecovery(this.viewModel, (ErrorInfo)null, (String)null, this);
   }
}
