/*
 * Bundles the user-interaction callbacks of the authentication flow into one immutable value, so
 * screens can receive them as a single parameter. Six of the 25 callbacks take the new value of an
 * input: a String, a consent Boolean or an Integer reason. The other nineteen take no arguments
 * and signal a button press or a navigation step. The holder only stores and compares callbacks,
 * and running them is left to whoever supplied them. equals, hashCode and toString all walk the
 * same 25 fields in declaration order.
 */
package com.fenveza.feature.auth;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Every field is final and set once in the constructor, so an instance never changes after
 * creation; a different set of callbacks means building a new instance.
 */
public final class AuthActions {

   /**
    * The value-change callbacks receive the input's new content; onConsentChange gets a Boolean,
    * onRecoveryReasonChange an Integer, and the other four a String.
    */
   public final Function1<String, Unit> onPhoneChange;
   public final Function1<String, Unit> onEmailChange;
   public final Function1<String, Unit> onCodeChange;
   public final Function1<Boolean, Unit> onConsentChange;
   public final Function1<Integer, Unit> onRecoveryReasonChange;
   public final Function1<String, Unit> onRecoveryContactChange;
   /**
    * The argument-free callbacks start here; each is a trigger returning Unit, and nothing in this
    * class limits how often or in what order they fire.
    */
   public final Function0<Unit> onSubmitPhone;
   public final Function0<Unit> onSubmitEmailCode;
   public final Function0<Unit> onCheckChallenge;
   public final Function0<Unit> onUseEmailCode;
   public final Function0<Unit> onResendEmailCode;
   public final Function0<Unit> onBackToChallenge;
   public final Function0<Unit> onCancelChallenge;
   public final Function0<Unit> onOpenRegister;
   public final Function0<Unit> onSubmitRegister;
   public final Function0<Unit> onSubmitRegisterCode;
   public final Function0<Unit> onSkipRegisterCode;
   public final Function0<Unit> onCheckRegisterPush;
   public final Function0<Unit> onChangeRegisterEmail;
   public final Function0<Unit> onOpenRecovery;
   public final Function0<Unit> onSubmitRecovery;
   public final Function0<Unit> onRefreshRecovery;
   public final Function0<Unit> onConfirmRecoverySms;
   public final Function0<Unit> onClaimRecovery;
   public final Function0<Unit> onBackToPhone;


   /**
    * Stores each argument as given, with no null checks; a null callback is accepted here but
    * later makes equals and hashCode throw NullPointerException, so callers must pass non-null
    * functions.
    */
   public AuthActions(Function1<String, Unit> onPhoneChange, Function1<String, Unit> onEmailChange, Function1<String, Unit> onCodeChange, Function1<Boolean, Unit> onConsentChange, Function1<Integer, Unit> onRecoveryReasonChange, Function1<String, Unit> onRecoveryContactChange, Function0<Unit> onSubmitPhone, Function0<Unit> onSubmitEmailCode, Function0<Unit> onCheckChallenge, Function0<Unit> onUseEmailCode, Function0<Unit> onResendEmailCode, Function0<Unit> onBackToChallenge, Function0<Unit> onCancelChallenge, Function0<Unit> onOpenRegister, Function0<Unit> onSubmitRegister, Function0<Unit> onSubmitRegisterCode, Function0<Unit> onSkipRegisterCode, Function0<Unit> onCheckRegisterPush, Function0<Unit> onChangeRegisterEmail, Function0<Unit> onOpenRecovery, Function0<Unit> onSubmitRecovery, Function0<Unit> onRefreshRecovery, Function0<Unit> onConfirmRecoverySms, Function0<Unit> onClaimRecovery, Function0<Unit> onBackToPhone) {
      super();
      this.onPhoneChange = onPhoneChange;
      this.onEmailChange = onEmailChange;
      this.onCodeChange = onCodeChange;
      this.onConsentChange = onConsentChange;
      this.onRecoveryReasonChange = onRecoveryReasonChange;
      this.onRecoveryContactChange = onRecoveryContactChange;
      this.onSubmitPhone = onSubmitPhone;
      this.onSubmitEmailCode = onSubmitEmailCode;
      this.onCheckChallenge = onCheckChallenge;
      this.onUseEmailCode = onUseEmailCode;
      this.onResendEmailCode = onResendEmailCode;
      this.onBackToChallenge = onBackToChallenge;
      this.onCancelChallenge = onCancelChallenge;
      this.onOpenRegister = onOpenRegister;
      this.onSubmitRegister = onSubmitRegister;
      this.onSubmitRegisterCode = onSubmitRegisterCode;
      this.onSkipRegisterCode = onSkipRegisterCode;
      this.onCheckRegisterPush = onCheckRegisterPush;
      this.onChangeRegisterEmail = onChangeRegisterEmail;
      this.onOpenRecovery = onOpenRecovery;
      this.onSubmitRecovery = onSubmitRecovery;
      this.onRefreshRecovery = onRefreshRecovery;
      this.onConfirmRecoverySms = onConfirmRecoverySms;
      this.onClaimRecovery = onClaimRecovery;
      this.onBackToPhone = onBackToPhone;
   }

   /**
    * Returns true at once for the same reference and false for anything that is not an
    * AuthActions. Otherwise it is true only when all 25 callbacks are pairwise equal under their
    * own equals, and the && chain stops at the first mismatch. Whether two holders match therefore
    * depends entirely on how each function object defines equality.
    */
   @Override
   public final boolean equals(Object other) {
      if(this != other) {
         if(other instanceof AuthActions) {
            AuthActions that = (AuthActions)other;
            if(this.onPhoneChange.equals(that.onPhoneChange) && this.onEmailChange.equals(that.onEmailChange) && this.onCodeChange.equals(that.onCodeChange) && this.onConsentChange.equals(that.onConsentChange) && this.onRecoveryReasonChange.equals(that.onRecoveryReasonChange) && this.onRecoveryContactChange.equals(that.onRecoveryContactChange) && this.onSubmitPhone.equals(that.onSubmitPhone) && this.onSubmitEmailCode.equals(that.onSubmitEmailCode) && this.onCheckChallenge.equals(that.onCheckChallenge) && this.onUseEmailCode.equals(that.onUseEmailCode) && this.onResendEmailCode.equals(that.onResendEmailCode) && this.onBackToChallenge.equals(that.onBackToChallenge) && this.onCancelChallenge.equals(that.onCancelChallenge) && this.onOpenRegister.equals(that.onOpenRegister) && this.onSubmitRegister.equals(that.onSubmitRegister) && this.onSubmitRegisterCode.equals(that.onSubmitRegisterCode) && this.onSkipRegisterCode.equals(that.onSkipRegisterCode) && this.onCheckRegisterPush.equals(that.onCheckRegisterPush) && this.onChangeRegisterEmail.equals(that.onChangeRegisterEmail) && this.onOpenRecovery.equals(that.onOpenRecovery) && this.onSubmitRecovery.equals(that.onSubmitRecovery) && this.onRefreshRecovery.equals(that.onRefreshRecovery) && this.onConfirmRecoverySms.equals(that.onConfirmRecoverySms) && this.onClaimRecovery.equals(that.onClaimRecovery) && this.onBackToPhone.equals(that.onBackToPhone)) {
               return true;
            }

            return false;
         } else {
            return false;
         }
      } else {
         return true;
      }
   }

   /**
    * Folds the 25 callback hashes left to right as h = h * 31 + next, in int arithmetic that wraps
    * on overflow. For example, if the first two hashes are 1 and 2, the running value after them
    * is 1 * 31 + 2 = 33. Equal holders give equal hashes because equals compares the same fields.
    */
   @Override
   public final int hashCode() {
      return (((((((((((((((((((((((this.onPhoneChange.hashCode() * 31 + this.onEmailChange.hashCode()) * 31 + this.onCodeChange.hashCode()) * 31 + this.onConsentChange.hashCode()) * 31 + this.onRecoveryReasonChange.hashCode()) * 31 + this.onRecoveryContactChange.hashCode()) * 31 + this.onSubmitPhone.hashCode()) * 31 + this.onSubmitEmailCode.hashCode()) * 31 + this.onCheckChallenge.hashCode()) * 31 + this.onUseEmailCode.hashCode()) * 31 + this.onResendEmailCode.hashCode()) * 31 + this.onBackToChallenge.hashCode()) * 31 + this.onCancelChallenge.hashCode()) * 31 + this.onOpenRegister.hashCode()) * 31 + this.onSubmitRegister.hashCode()) * 31 + this.onSubmitRegisterCode.hashCode()) * 31 + this.onSkipRegisterCode.hashCode()) * 31 + this.onCheckRegisterPush.hashCode()) * 31 + this.onChangeRegisterEmail.hashCode()) * 31 + this.onOpenRecovery.hashCode()) * 31 + this.onSubmitRecovery.hashCode()) * 31 + this.onRefreshRecovery.hashCode()) * 31 + this.onConfirmRecoverySms.hashCode()) * 31 + this.onClaimRecovery.hashCode()) * 31 + this.onBackToPhone.hashCode();
   }

   /**
    * Prints the class name followed by name=value for every callback in declaration order, each
    * value taken from the function object's own toString.
    */
   @Override
   public final String toString() {
      return "AuthActions(onPhoneChange=" + this.onPhoneChange + ", onEmailChange=" + this.onEmailChange + ", onCodeChange=" + this.onCodeChange + ", onConsentChange=" + this.onConsentChange + ", onRecoveryReasonChange=" + this.onRecoveryReasonChange + ", onRecoveryContactChange=" + this.onRecoveryContactChange + ", onSubmitPhone=" + this.onSubmitPhone + ", onSubmitEmailCode=" + this.onSubmitEmailCode + ", onCheckChallenge=" + this.onCheckChallenge + ", onUseEmailCode=" + this.onUseEmailCode + ", onResendEmailCode=" + this.onResendEmailCode + ", onBackToChallenge=" + this.onBackToChallenge + ", onCancelChallenge=" + this.onCancelChallenge + ", onOpenRegister=" + this.onOpenRegister + ", onSubmitRegister=" + this.onSubmitRegister + ", onSubmitRegisterCode=" + this.onSubmitRegisterCode + ", onSkipRegisterCode=" + this.onSkipRegisterCode + ", onCheckRegisterPush=" + this.onCheckRegisterPush + ", onChangeRegisterEmail=" + this.onChangeRegisterEmail + ", onOpenRecovery=" + this.onOpenRecovery + ", onSubmitRecovery=" + this.onSubmitRecovery + ", onRefreshRecovery=" + this.onRefreshRecovery + ", onConfirmRecoverySms=" + this.onConfirmRecoverySms + ", onClaimRecovery=" + this.onClaimRecovery + ", onBackToPhone=" + this.onBackToPhone + ")";
   }
}
