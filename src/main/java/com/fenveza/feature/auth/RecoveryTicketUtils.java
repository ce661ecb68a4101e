/*
 * Helpers for a RecoveryTicket. One checks whether the ticket has expired by the current clock.
 * The other converts the ticket into a pending AuthRecoveryUi built from its recovery id and SMS
 * instructions. expiredStateCodes is a fixed set of three state codes.
 */
package com.fenveza.feature.auth;

import com.fenveza.core.model.RecoveryTicket;
import com.fenveza.core.model.RecoveryTicketState;

import java.time.Instant;
import java.util.Set;

public abstract class RecoveryTicketUtils {
   public static final Set<String> expiredStateCodes = kotlin.collections.SetsKt.setOf(new String[]{"recovery_expired", "recovery_rejected", "recovery_claimed"});

   /**
    * A blank or unparsable expiresAt means the ticket never counts as expired. Otherwise the
    * ticket is expired from the stated instant onward, including that exact instant, because the
    * test is "now is not before it".
    */
   public static final boolean isExpired(RecoveryTicket recoveryTicket) {
      String expiresAt = kotlin.text.StringsKt.trim((CharSequence) recoveryTicket.getExpiresAt()).toString();
      Instant instant = null;
      if (expiresAt.length() != 0) {
         Object parsed;
         try {
            parsed = Instant.parse(expiresAt);
         } catch (Throwable e) {
            parsed = kotlin.ResultKt.createFailure(e);
         }
         // A failed parse counts as no expiry time
         instant = parsed instanceof kotlin.Result.Failure ? null : (Instant) parsed;
      }
      boolean z = false;
      if (instant != null) {
         if (!Instant.now().isBefore(instant)) {
            z = true;
         }
      }
      return z;
   }

   public static final AuthRecoveryUi toRequest(RecoveryTicket recoveryTicket) {
      // The request always starts as PENDING with its last flag false, whatever state the ticket
      // itself holds.
      return new AuthRecoveryUi(recoveryTicket.getRecoveryId(), recoveryTicket.getSmsInstructions().getAdminPhone(), recoveryTicket.getSmsInstructions().getSmsText(), RecoveryTicketState.PENDING, false);
   }
}
