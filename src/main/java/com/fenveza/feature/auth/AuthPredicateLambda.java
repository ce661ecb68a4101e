/*
 * Implements four single-value suspend predicates in one class, selected by kind. Kind 0 tests for
 * a non-null PendingLoginApproval, 1 for a Recomposer state of ShutDown, 2 for a DataStore state
 * that is no longer UnInitialized, and 3 for a SharingCommand other than START. invoke builds a
 * fresh instance through create, stores the tested value in it and runs invokeSuspend at once,
 * which returns a boxed Boolean without suspending.
 */
package com.fenveza.feature.auth;

import androidx.compose.runtime.Recomposer;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.SharingCommand;
import app.remote.PendingLoginApproval;

public final class AuthPredicateLambda extends SuspendLambda implements Function2<Object, Object, Object> {

   /**
    * The value under test; create sets it on the new instance, and only invokeSuspend reads it.
    */
   public Object value;
   public final int kind;


   public AuthPredicateLambda(int arity, Continuation completion, int kind) {
      super(arity, completion);
      this.kind = kind;
   }

   /**
    * Each branch copies kind into a new instance with arity 2, so the receiver acts as a factory
    * and is not itself changed; any kind above 2 falls into the default and becomes 3.
    */
   @Override
   public final Continuation create(Object value, Continuation completion) {
      switch(this.kind) {
      case 0: {
         AuthPredicateLambda lambda = new AuthPredicateLambda(2, completion, 0);
         lambda.value = value;
         return lambda;
      }
      case 1: {
         AuthPredicateLambda lambda = new AuthPredicateLambda(2, completion, 1);
         lambda.value = value;
         return lambda;
      }
      case 2: {
         AuthPredicateLambda lambda = new AuthPredicateLambda(2, completion, 2);
         lambda.value = value;
         return lambda;
      }
      default: {
         AuthPredicateLambda lambda = new AuthPredicateLambda(2, completion, 3);
         lambda.value = value;
         return lambda;
      }
      }
   }

   /**
    * Each cast checks p1 against the type its kind expects, so a value of the wrong type throws
    * ClassCastException before the predicate runs.
    */
   @Override
   public final Object invoke(Object p1, Object p2) {
      switch(this.kind) {
      case 0:
         return ((AuthPredicateLambda)this.create((PendingLoginApproval)p1, (Continuation)p2)).invokeSuspend(Unit.INSTANCE);
      case 1:
         return ((AuthPredicateLambda)this.create((Recomposer.State)p1, (Continuation)p2)).invokeSuspend(Unit.INSTANCE);
      case 2:
         return ((AuthPredicateLambda)this.create((androidx.datastore.core.State)p1, (Continuation)p2)).invokeSuspend(Unit.INSTANCE);
      default:
         return ((AuthPredicateLambda)this.create((SharingCommand)p1, (Continuation)p2)).invokeSuspend(Unit.INSTANCE);
      }
   }

   @Override
   public final Object invokeSuspend(Object $result) {
      int kind = this.kind;
      boolean matched = false;
      switch(kind) {
      case 0: {
         PendingLoginApproval session = (PendingLoginApproval)this.value;
         CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
         // Rethrows if $result carries a failure, so a failed resumption never yields a Boolean.
         ResultKt.throwOnFailure($result);
         return session != null ? true : matched;
      }
      case 1: {
         CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
         ResultKt.throwOnFailure($result);
         return (Recomposer.State)this.value == Recomposer.State.ShutDown ? true : matched;
      }
      case 2: {
         CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
         ResultKt.throwOnFailure($result);
         return !((androidx.datastore.core.State)this.value instanceof androidx.datastore.core.UnInitialized);
      }
      default: {
         CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
         ResultKt.throwOnFailure($result);
         return (SharingCommand)this.value != SharingCommand.START ? true : matched;
      }
      }
   }
}
