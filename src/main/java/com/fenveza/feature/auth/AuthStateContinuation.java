/*
 * Holds the suspended progress of AuthViewModel.checkAccess, with the public fields keeping values
 * needed after a resume.
 */
package com.fenveza.feature.auth;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import app.remote.PendingLoginApproval;

public final class AuthStateContinuation extends ContinuationImpl {

   public PendingLoginApproval approval;
   public String input;
   public boolean flag;
   public int attempt;
   public Object result;
   public int continuationState;
   public final AuthViewModel owner;

   public AuthStateContinuation(AuthViewModel owner, ContinuationImpl completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object $result) {
      this.result = $result;
      // The high bit marks this object as resuming, so checkAccess is re-entered with null, false
      // and this object and picks up from the saved state.
      this.continuationState |= Integer.MIN_VALUE;
      return this.owner.checkAccess(null, false, this);
   }
}
