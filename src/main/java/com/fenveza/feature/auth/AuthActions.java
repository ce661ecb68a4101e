package com.fenveza.feature.auth;

import app.schedule.ActionDispatcher;
import input.InputChangeHandler;

/**
 * Bundle of every callback the auth screens use. Equality is by value over all 25 handlers. No
 * handler may be null, because equals and hashCode call methods on each field and would throw.
 */
public final class AuthActions {

   /**
    * Handlers for edits to the six inputs.
    */
   public final InputChangeHandler onPhoneChange;
   public final InputChangeHandler onEmailChange;
   public final InputChangeHandler onCodeChange;
   public final InputChangeHandler onConsentChange;
   public final InputChangeHandler onRecoveryReasonChange;
   public final InputChangeHandler onRecoveryContactChange;
   public final StateActionAdapter onSubmitPhone;
   public final StateActionAdapter onSubmitEmailCode;
   public final StateActionAdapter onCheckChallenge;
   /**
    * Only these four are ActionDispatcher; the rest of the steps use StateActionAdapter.
    */
   public final ActionDispatcher onUseEmailCode;
   public final ActionDispatcher onResendEmailCode;
   public final ActionDispatcher onBackToChallenge;
   public final ActionDispatcher onCancelChallenge;
   public final StateActionAdapter onOpenRegister;
   public final StateActionAdapter onSubmitRegister;
   public final StateActionAdapter onSubmitRegisterCode;
   public final StateActionAdapter onSkipRegisterCode;
   public final StateActionAdapter onCheckRegisterPush;
   public final StateActionAdapter onChangeRegisterEmail;
   public final StateActionAdapter onOpenRecovery;
   public final StateActionAdapter onSubmitRecovery;
   public final StateActionAdapter onRefreshRecovery;
   public final StateActionAdapter onConfirmRecoverySms;
   public final StateActionAdapter onClaimRecovery;
   public final StateActionAdapter onBackToPhone;


   /**
    * Parameters are positional and many share a type, so swapped arguments still compile. Keep the
    * argument order matched to the fields.
    */
   public AuthActions(InputChangeHandler onPhoneChange, InputChangeHandler onEmailChange, InputChangeHandler onCodeChange, InputChangeHandler onConsentChange, InputChangeHandler onRecoveryReasonChange, InputChangeHandler onRecoveryContactChange, StateActionAdapter onSubmitPhone, StateActionAdapter onSubmitEmailCode, StateActionAdapter onCheckChallenge, ActionDispatcher onUseEmailCode, ActionDispatcher onResendEmailCode, ActionDispatcher onBackToChallenge, ActionDispatcher onCancelChallenge, StateActionAdapter onOpenRegister, StateActionAdapter onSubmitRegister, StateActionAdapter onSubmitRegisterCode, StateActionAdapter onSkipRegisterCode, StateActionAdapter onCheckRegisterPush, StateActionAdapter onChangeRegisterEmail, StateActionAdapter onOpenRecovery, StateActionAdapter onSubmitRecovery, StateActionAdapter onRefreshRecovery, StateActionAdapter onConfirmRecoverySms, StateActionAdapter onClaimRecovery, StateActionAdapter onBackToPhone) {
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

   @Override
   public final boolean equals(Object other) {
      // The same instance returns true before any of the 25 comparisons run.
      if(this != other) {
         if(other instanceof AuthActions) {
            AuthActions that = (AuthActions)other;
            // Compares every handler in declaration order and stops at the first mismatch. A new
            // field must be added here, in hashCode and in toString, or two bundles differing only
            // in it would compare equal.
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

   @Override
   public final int hashCode() {
      // Folds the field hashes with multiplier 31 in declaration order, letting int overflow wrap.
      // With two fields hashing 1 and 2 the result is 1 * 31 + 2 = 33, so reordering fields
      // changes the value.
      return (((((((((((((((((((((((this.onPhoneChange.hashCode() * 31 + this.onEmailChange.hashCode()) * 31 + this.onCodeChange.hashCode()) * 31 + this.onConsentChange.hashCode()) * 31 + this.onRecoveryReasonChange.hashCode()) * 31 + this.onRecoveryContactChange.hashCode()) * 31 + this.onSubmitPhone.hashCode()) * 31 + this.onSubmitEmailCode.hashCode()) * 31 + this.onCheckChallenge.hashCode()) * 31 + this.onUseEmailCode.hashCode()) * 31 + this.onResendEmailCode.hashCode()) * 31 + this.onBackToChallenge.hashCode()) * 31 + this.onCancelChallenge.hashCode()) * 31 + this.onOpenRegister.hashCode()) * 31 + this.onSubmitRegister.hashCode()) * 31 + this.onSubmitRegisterCode.hashCode()) * 31 + this.onSkipRegisterCode.hashCode()) * 31 + this.onCheckRegisterPush.hashCode()) * 31 + this.onChangeRegisterEmail.hashCode()) * 31 + this.onOpenRecovery.hashCode()) * 31 + this.onSubmitRecovery.hashCode()) * 31 + this.onRefreshRecovery.hashCode()) * 31 + this.onConfirmRecoverySms.hashCode()) * 31 + this.onClaimRecovery.hashCode()) * 31 + this.onBackToPhone.hashCode();
   }

   @Override
   public final String toString() {
      // Lists every handler by field name, so renaming a field changes this text.
      return "AuthActions(onPhoneChange=" + this.onPhoneChange + ", onEmailChange=" + this.onEmailChange + ", onCodeChange=" + this.onCodeChange + ", onConsentChange=" + this.onConsentChange + ", onRecoveryReasonChange=" + this.onRecoveryReasonChange + ", onRecoveryContactChange=" + this.onRecoveryContactChange + ", onSubmitPhone=" + this.onSubmitPhone + ", onSubmitEmailCode=" + this.onSubmitEmailCode + ", onCheckChallenge=" + this.onCheckChallenge + ", onUseEmailCode=" + this.onUseEmailCode + ", onResendEmailCode=" + this.onResendEmailCode + ", onBackToChallenge=" + this.onBackToChallenge + ", onCancelChallenge=" + this.onCancelChallenge + ", onOpenRegister=" + this.onOpenRegister + ", onSubmitRegister=" + this.onSubmitRegister + ", onSubmitRegisterCode=" + this.onSubmitRegisterCode + ", onSkipRegisterCode=" + this.onSkipRegisterCode + ", onCheckRegisterPush=" + this.onCheckRegisterPush + ", onChangeRegisterEmail=" + this.onChangeRegisterEmail + ", onOpenRecovery=" + this.onOpenRecovery + ", onSubmitRecovery=" + this.onSubmitRecovery + ", onRefreshRecovery=" + this.onRefreshRecovery + ", onConfirmRecoverySms=" + this.onConfirmRecoverySms + ", onClaimRecovery=" + this.onClaimRecovery + ", onBackToPhone=" + this.onBackToPhone + ")";
   }
}
