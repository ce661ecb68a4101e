/*
 * Runs a one-shot check on a screen's observable state and invokes a callback when one flag or
 * value is set. classId (0 to 29) picks both the type the state value is cast to and the field
 * that is tested. create copies the callback and state into a fresh instance bound to a new
 * continuation. invoke calls create and then invokeSuspend, which reads the state once, tests it,
 * and returns Unit without ever suspending. The caller must pair each classId with a state holding
 * the matching type, or the cast in invokeSuspend fails.
 */
package app.ui.content;

import booking.BookingFormState;
import app.booking.JournalUiState;
import app.booking.BriteRaUiState;
import app.booking.MasterDayUiState;
import app.booking.MasterImportUiState;
import com.fenveza.feature.auth.AuthUiState;
import app.http.ResultUtils;
import i1.MutableState;
import i1.State;
import lf.Function0;
import lf.Function2;
import app.cyralor.ItemSelectionState;
import app.membership.MembershipUiState;
import notifications.NotificationSettingsUiState;
import notifications.NotificationsUiState;
import app.profile.CardMatchesUiState;
import app.profile.DeleteAccountUiState;
import app.profile.DevicesUiState;
import app.profile.ProfileUiState;
import app.profile.SavedProfilesUiState;
import qe.Unit;
import app.schedule.MasterBreaksUiState;
import app.schedule.MasterScheduleUiState;
import app.schedule.MasterTimeOffUiState;
import app.subscription.MasterSubscriptionUiState;
import uf.CoroutineScope;
import we.Continuation;
import app.work.ui.MasterProposalsUiState;
import app.work.ui.OfferWizardState;
import app.work.ui.ServiceScheduleUiState;
import app.work.ui.ServicesUiState;
import xe.CoroutineSingletons;
import ye.SuspendLambda;

/**
 * Shared coroutine body for several screens: classId picks the screen state type and the flag
 * to check; when that flag is set, the callback is invoked.
 */
public final class FlagWaiter extends SuspendLambda implements Function2 {
   /**
    * Selects the branch in create, invoke and invokeSuspend. Ids 0 to 28 map to their own case,
    * and any other value, including negative ones, falls into the default branch. That branch
    * behaves as id 29 and checks SavedProfilesUiState.
    */
   public final int classId;
   /**
    * Run with no arguments when the selected condition holds. Despite its name it is not only used
    * for logout: some ids fire it on a created offer id, authentication, readiness, completion,
    * approval or deletion.
    */
   public final Function0 $onAuthRequired;
   /**
    * Holds the screen state that invokeSuspend reads through State.getValue. Its value must be an
    * instance of the type that classId selects.
    */
   public final MutableState $state;

   /**
    * classId comes last here but is the only argument that changes behaviour; action and
    * mutableState are stored unchanged and shared with every copy made by create.
    */
   public FlagWaiter(Function0 action, MutableState mutableState, Continuation continuation, int classId) {
      // Arity 2 matches Function2.invoke, which receives a scope and a continuation.
      super(2, continuation);
      this.classId = classId;
      this.$onAuthRequired = action;
      this.$state = mutableState;
   }

   /**
    * Every branch builds a new instance with the same callback, the same state and the same
    * classId, changing only the continuation. The obj argument is ignored, so no value passes from
    * the scope into the body.
    */
   @Override
   public final Continuation create(Object obj, Continuation continuation) {
      switch (this.classId) {
         case 0:
            return new FlagWaiter(this.$onAuthRequired, this.$state, continuation, 0);
         case 1:
            return new FlagWaiter(this.$onAuthRequired, this.$state, continuation, 1);
         case 2:
            return new FlagWaiter(this.$onAuthRequired, this.$state, continuation, 2);
         case 3:
            return new FlagWaiter(this.$onAuthRequired, this.$state, continuation, 3);
         case 4:
            return new FlagWaiter(this.$onAuthRequired, this.$state, continuation, 4);
         case 5:
            return new FlagWaiter(this.$onAuthRequired, this.$state, continuation, 5);
         case 6:
            return new FlagWaiter(this.$onAuthRequired, this.$state, continuation, 6);
         case 7:
            return new FlagWaiter(this.$onAuthRequired, this.$state, continuation, 7);
         case 8:
            return new FlagWaiter(this.$onAuthRequired, this.$state, continuation, 8);
         case 9:
            return new FlagWaiter(this.$onAuthRequired, this.$state, continuation, 9);
         case 10:
            return new FlagWaiter(this.$onAuthRequired, this.$state, continuation, 10);
         case 11:
            return new FlagWaiter(this.$onAuthRequired, this.$state, continuation, 11);
         case 12:
            return new FlagWaiter(this.$onAuthRequired, this.$state, continuation, 12);
         case 13:
            return new FlagWaiter(this.$onAuthRequired, this.$state, continuation, 13);
         case 14:
            return new FlagWaiter(this.$onAuthRequired, this.$state, continuation, 14);
         case 15:
            return new FlagWaiter(this.$onAuthRequired, this.$state, continuation, 15);
         case 16:
            return new FlagWaiter(this.$onAuthRequired, this.$state, continuation, 16);
         case 17:
            return new FlagWaiter(this.$onAuthRequired, this.$state, continuation, 17);
         case 18:
            return new FlagWaiter(this.$onAuthRequired, this.$state, continuation, 18);
         case 19:
            return new FlagWaiter(this.$onAuthRequired, this.$state, continuation, 19);
         case 20:
            return new FlagWaiter(this.$onAuthRequired, this.$state, continuation, 20);
         case 21:
            return new FlagWaiter(this.$onAuthRequired, this.$state, continuation, 21);
         case 22:
            return new FlagWaiter(this.$onAuthRequired, this.$state, continuation, 22);
         case 23:
            return new FlagWaiter(this.$onAuthRequired, this.$state, continuation, 23);
         case 24:
            return new FlagWaiter(this.$onAuthRequired, this.$state, continuation, 24);
         case 25:
            return new FlagWaiter(this.$onAuthRequired, this.$state, continuation, 25);
         case 26:
            return new FlagWaiter(this.$onAuthRequired, this.$state, continuation, 26);
         case 27:
            return new FlagWaiter(this.$onAuthRequired, this.$state, continuation, 27);
         case 28:
            return new FlagWaiter(this.$onAuthRequired, this.$state, continuation, 28);
         // Fixes the copy's id at 29 rather than the current classId. Any out-of-range id is
         // therefore normalised to 29, which still selects the same default branch in
         // invokeSuspend.
         default:
            return new FlagWaiter(this.$onAuthRequired, this.$state, continuation, 29);
      }
   }

   /**
    * Entry point used when the block is launched. obj must be a CoroutineScope and obj2 a
    * Continuation, or the casts throw ClassCastException before any state is read.
    */
   @Override
   public final Object invoke(Object obj, Object obj2) {
      switch (this.classId) {
         case 0:
            // A fresh copy runs the body rather than this instance, so this instance can be
            // launched again. Unit is passed as the resume value because the body starts with no
            // prior result.
            return ((FlagWaiter)create((CoroutineScope)obj, (Continuation)obj2)).invokeSuspend(Unit.INSTANCE);
         case 1:
            return ((FlagWaiter)create((CoroutineScope)obj, (Continuation)obj2)).invokeSuspend(Unit.INSTANCE);
         case 2:
            return ((FlagWaiter)create((CoroutineScope)obj, (Continuation)obj2)).invokeSuspend(Unit.INSTANCE);
         case 3:
            return ((FlagWaiter)create((CoroutineScope)obj, (Continuation)obj2)).invokeSuspend(Unit.INSTANCE);
         case 4:
            return ((FlagWaiter)create((CoroutineScope)obj, (Continuation)obj2)).invokeSuspend(Unit.INSTANCE);
         case 5:
            return ((FlagWaiter)create((CoroutineScope)obj, (Continuation)obj2)).invokeSuspend(Unit.INSTANCE);
         case 6:
            return ((FlagWaiter)create((CoroutineScope)obj, (Continuation)obj2)).invokeSuspend(Unit.INSTANCE);
         case 7:
            return ((FlagWaiter)create((CoroutineScope)obj, (Continuation)obj2)).invokeSuspend(Unit.INSTANCE);
         case 8:
            return ((FlagWaiter)create((CoroutineScope)obj, (Continuation)obj2)).invokeSuspend(Unit.INSTANCE);
         case 9:
            return ((FlagWaiter)create((CoroutineScope)obj, (Continuation)obj2)).invokeSuspend(Unit.INSTANCE);
         case 10:
            return ((FlagWaiter)create((CoroutineScope)obj, (Continuation)obj2)).invokeSuspend(Unit.INSTANCE);
         case 11:
            return ((FlagWaiter)create((CoroutineScope)obj, (Continuation)obj2)).invokeSuspend(Unit.INSTANCE);
         case 12:
            return ((FlagWaiter)create((CoroutineScope)obj, (Continuation)obj2)).invokeSuspend(Unit.INSTANCE);
         case 13:
            return ((FlagWaiter)create((CoroutineScope)obj, (Continuation)obj2)).invokeSuspend(Unit.INSTANCE);
         case 14:
            return ((FlagWaiter)create((CoroutineScope)obj, (Continuation)obj2)).invokeSuspend(Unit.INSTANCE);
         case 15:
            return ((FlagWaiter)create((CoroutineScope)obj, (Continuation)obj2)).invokeSuspend(Unit.INSTANCE);
         case 16:
            return ((FlagWaiter)create((CoroutineScope)obj, (Continuation)obj2)).invokeSuspend(Unit.INSTANCE);
         case 17:
            return ((FlagWaiter)create((CoroutineScope)obj, (Continuation)obj2)).invokeSuspend(Unit.INSTANCE);
         case 18:
            return ((FlagWaiter)create((CoroutineScope)obj, (Continuation)obj2)).invokeSuspend(Unit.INSTANCE);
         case 19:
            return ((FlagWaiter)create((CoroutineScope)obj, (Continuation)obj2)).invokeSuspend(Unit.INSTANCE);
         case 20:
            return ((FlagWaiter)create((CoroutineScope)obj, (Continuation)obj2)).invokeSuspend(Unit.INSTANCE);
         case 21:
            return ((FlagWaiter)create((CoroutineScope)obj, (Continuation)obj2)).invokeSuspend(Unit.INSTANCE);
         case 22:
            return ((FlagWaiter)create((CoroutineScope)obj, (Continuation)obj2)).invokeSuspend(Unit.INSTANCE);
         case 23:
            return ((FlagWaiter)create((CoroutineScope)obj, (Continuation)obj2)).invokeSuspend(Unit.INSTANCE);
         case 24:
            return ((FlagWaiter)create((CoroutineScope)obj, (Continuation)obj2)).invokeSuspend(Unit.INSTANCE);
         case 25:
            return ((FlagWaiter)create((CoroutineScope)obj, (Continuation)obj2)).invokeSuspend(Unit.INSTANCE);
         case 26:
            return ((FlagWaiter)create((CoroutineScope)obj, (Continuation)obj2)).invokeSuspend(Unit.INSTANCE);
         case 27:
            return ((FlagWaiter)create((CoroutineScope)obj, (Continuation)obj2)).invokeSuspend(Unit.INSTANCE);
         case 28:
            return ((FlagWaiter)create((CoroutineScope)obj, (Continuation)obj2)).invokeSuspend(Unit.INSTANCE);
         // Identical to every numbered branch; which check runs is decided later, by the copy's
         // classId inside invokeSuspend.
         default:
            return ((FlagWaiter)create((CoroutineScope)obj, (Continuation)obj2)).invokeSuspend(Unit.INSTANCE);
      }
   }

   /**
    * Reads the state once, tests one condition chosen by classId, and calls the callback at most
    * once per run. Every branch returns Unit directly and none returns the suspension marker, so
    * the coroutine completes on its first step. A later change in state does not re-trigger the
    * callback unless the block is launched again.
    */
   @Override
   public final Object invokeSuspend(Object obj) {
      // Shared return value for all thirty branches.
      Unit unit = Unit.INSTANCE;
      // Read through the read-only State view; this body never writes to the state.
      State state = this.$state;
      Function0 onAuthRequired = this.$onAuthRequired;
      // Each branch first passes obj to ResultUtils.throwOnFailure, then casts state.getValue()
      // and tests one field. A false field means the branch returns without calling the callback.
      switch (this.classId) {
         case 0: {
            CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
            // Called on the resume value before the state is read, so anything it throws ends the
            // run before the callback can fire.
            ResultUtils.throwOnFailure(obj);
            // The value is read exactly once per run. If it is changed from elsewhere right after
            // this read, the change is not seen until the block runs again.
            if (((MasterAccountUiState)state.getValue()).loggedOut) {
               onAuthRequired.invoke();
            }

            // Returned whether or not the callback ran, so callers cannot tell from the result
            // which outcome occurred.
            return unit;
         }
         case 1: {
            CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
            ResultUtils.throwOnFailure(obj);
            if (((PortfolioUiState)state.getValue()).loggedOut) {
               onAuthRequired.invoke();
            }

            return unit;
         }
         case 2: {
            CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
            ResultUtils.throwOnFailure(obj);
            if (((MasterReviewsUiState)state.getValue()).loggedOut) {
               onAuthRequired.invoke();
            }

            return unit;
         }
         case 3: {
            CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
            ResultUtils.throwOnFailure(obj);
            if (((VisibilityUiState)state.getValue()).loggedOut) {
               onAuthRequired.invoke();
            }

            return unit;
         }
         case 4: {
            CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
            ResultUtils.throwOnFailure(obj);
            if (((MasterBreaksUiState)state.getValue()).loggedOut) {
               onAuthRequired.invoke();
            }

            return unit;
         }
         case 5: {
            CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
            ResultUtils.throwOnFailure(obj);
            if (((MasterScheduleUiState)state.getValue()).loggedOut) {
               onAuthRequired.invoke();
            }

            return unit;
         }
         case 6: {
            CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
            ResultUtils.throwOnFailure(obj);
            if (((MasterTimeOffUiState)state.getValue()).loggedOut) {
               onAuthRequired.invoke();
            }

            return unit;
         }
         case 7: {
            CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
            ResultUtils.throwOnFailure(obj);
            // Ids 7 and 8 share OfferWizardState. Id 7 reacts to loggedOut, while id 8 reacts to a
            // non-null createdOfferId.
            if (((OfferWizardState)state.getValue()).loggedOut) {
               onAuthRequired.invoke();
            }

            return unit;
         }
         case 8: {
            CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
            ResultUtils.throwOnFailure(obj);
            // Tests for presence, not a flag. If createdOfferId holds any value, including one
            // that might be considered empty, the callback runs; only null skips it. For example,
            // with createdOfferId set after an offer is submitted, launching id 8 invokes the
            // callback once and returns Unit.
            if (((OfferWizardState)state.getValue()).createdOfferId != null) {
               onAuthRequired.invoke();
            }

            return unit;
         }
         case 9: {
            CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
            ResultUtils.throwOnFailure(obj);
            if (((MasterProposalsUiState)state.getValue()).loggedOut) {
               onAuthRequired.invoke();
            }

            return unit;
         }
         case 10: {
            CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
            ResultUtils.throwOnFailure(obj);
            if (((ServiceScheduleUiState)state.getValue()).loggedOut) {
               onAuthRequired.invoke();
            }

            return unit;
         }
         case 11: {
            CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
            ResultUtils.throwOnFailure(obj);
            if (((ServicesUiState)state.getValue()).loggedOut) {
               onAuthRequired.invoke();
            }

            return unit;
         }
         case 12: {
            CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
            ResultUtils.throwOnFailure(obj);
            // The condition here is the opposite of the logout checks: the callback fires when
            // authenticated is true, so this id suits reacting to a completed sign-in.
            if (((AuthUiState)state.getValue()).authenticated) {
               onAuthRequired.invoke();
            }

            return unit;
         }
         case 13: {
            CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
            ResultUtils.throwOnFailure(obj);
            // Fires once ready is true on ItemSelectionState. If the state is not yet ready when
            // this runs, nothing happens and the check is not repeated by this body.
            if (((ItemSelectionState)state.getValue()).ready) {
               onAuthRequired.invoke();
            }

            return unit;
         }
         case 14: {
            CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
            ResultUtils.throwOnFailure(obj);
            if (((MasterSubscriptionUiState)state.getValue()).loggedOut) {
               onAuthRequired.invoke();
            }

            return unit;
         }
         case 15: {
            CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
            ResultUtils.throwOnFailure(obj);
            // Ids 15 and 16 share BriteRaUiState. Id 15 tests loggedOut, while id 16 tests
            // finished.
            if (((BriteRaUiState)state.getValue()).loggedOut) {
               onAuthRequired.invoke();
            }

            return unit;
         }
         case 16: {
            CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
            ResultUtils.throwOnFailure(obj);
            if (((BriteRaUiState)state.getValue()).finished) {
               onAuthRequired.invoke();
            }

            return unit;
         }
         case 17: {
            CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
            ResultUtils.throwOnFailure(obj);
            if (((MasterDayUiState)state.getValue()).loggedOut) {
               onAuthRequired.invoke();
            }

            return unit;
         }
         case 18: {
            CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
            ResultUtils.throwOnFailure(obj);
            if (((MasterImportUiState)state.getValue()).loggedOut) {
               onAuthRequired.invoke();
            }

            return unit;
         }
         case 19: {
            CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
            ResultUtils.throwOnFailure(obj);
            if (((BookingFormState)state.getValue()).loggedOut) {
               onAuthRequired.invoke();
            }

            return unit;
         }
         case 20: {
            CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
            ResultUtils.throwOnFailure(obj);
            if (((JournalUiState)state.getValue()).loggedOut) {
               onAuthRequired.invoke();
            }

            return unit;
         }
         case 21: {
            CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
            ResultUtils.throwOnFailure(obj);
            if (((MembershipUiState)state.getValue()).loggedOut) {
               onAuthRequired.invoke();
            }

            return unit;
         }
         case 22: {
            CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
            ResultUtils.throwOnFailure(obj);
            // Ids 21 and 22 share MembershipUiState. Id 21 tests loggedOut, and this id tests
            // approved, so the same state instance can drive two separate callbacks when paired
            // with the right ids.
            if (((MembershipUiState)state.getValue()).approved) {
               onAuthRequired.invoke();
            }

            return unit;
         }
         case 23: {
            CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
            ResultUtils.throwOnFailure(obj);
            if (((NotificationSettingsUiState)state.getValue()).loggedOut) {
               onAuthRequired.invoke();
            }

            return unit;
         }
         case 24: {
            CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
            ResultUtils.throwOnFailure(obj);
            if (((NotificationsUiState)state.getValue()).loggedOut) {
               onAuthRequired.invoke();
            }

            return unit;
         }
         case 25: {
            CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
            ResultUtils.throwOnFailure(obj);
            if (((CardMatchesUiState)state.getValue()).loggedOut) {
               onAuthRequired.invoke();
            }

            return unit;
         }
         case 26: {
            CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
            ResultUtils.throwOnFailure(obj);
            // Reacts to deleted rather than loggedOut. A screen that must leave after the account
            // is removed relies on this flag being true by the time the block runs.
            if (((DeleteAccountUiState)state.getValue()).deleted) {
               onAuthRequired.invoke();
            }

            return unit;
         }
         case 27: {
            CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
            ResultUtils.throwOnFailure(obj);
            if (((DevicesUiState)state.getValue()).loggedOut) {
               onAuthRequired.invoke();
            }

            return unit;
         }
         case 28: {
            CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
            ResultUtils.throwOnFailure(obj);
            if (((ProfileUiState)state.getValue()).loggedOut) {
               onAuthRequired.invoke();
            }

            return unit;
         }
         default: {
            CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
            ResultUtils.throwOnFailure(obj);
            // Reached for classId 29 and for every id outside 0 to 28. A state holding any type
            // other than SavedProfilesUiState throws ClassCastException here.
            if (((SavedProfilesUiState)state.getValue()).loggedOut) {
               onAuthRequired.invoke();
            }

            return unit;
         }
      }
   }
}
