/*
 * Compose callbacks for the login approval screen, with three behaviours chosen by classId. The
 * first draws a title whose text depends on the state. The second draws the approval content. The
 * third calls the same content with b_2.q(1) as its changed value, without checking the incoming
 * arguments. Every branch returns z0.a.
 */
package com.fenveza.feature.auth;

import app.booking.ui.ma_2;

import i1.b_2;
import i1.v_2;

import lf.p_2;

import qe.z0;

public final class RecoveryPromptAction implements p_2 {
   public final int classId;
   public final LoginApprovalUi state;

   /**
    * flags is not stored; this constructor always selects classId 2.
    */
   public RecoveryPromptAction(final LoginApprovalUi state, final int flags) {
      this.classId = 2;
      this.state = state;
   }

   @Override
   public final Object invoke(Object object, Object object2) {
      switch (this.classId) {
         case 0: {
            v_2 composer = (v_2) object;
            final int i = (Integer) object2;
            // The title is emitted only when composer.C accepts the changed bits in i; otherwise
            // composer.w() runs instead.
            if (composer.C(i & 1, (i & 3) != 2)) {
               LoginApprovalUi state = this.state;
               // expired takes precedence over stale. The expired text shows whenever expired is
               // set, the invalid text shows when only stale is set, and the confirmation question
               // shows otherwise.
               ma_2.b(state.expired ? "Подтверждение истекло" : (state.stale ? "Подтверждение недействительно" : "Подтвердить вход?"), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
            } else {
               composer.w();
            }
            return z0.a;
         }
         case 1: {
            v_2 composer = (v_2) object;
            final int i = (Integer) object2;
            if (composer.C(i & 1, (i & 3) != 2)) {
               LoginApprovalScreenKt.LoginApprovalContent(this.state, composer, 0);
            } else {
               composer.w();
            }
            return z0.a;
         }
         default: {
            v_2 composer = (v_2) object;
            int changed = b_2.q(1);
            LoginApprovalScreenKt.LoginApprovalContent(this.state, composer, changed);
            return z0.a;
         }
      }
   }

   public RecoveryPromptAction(final LoginApprovalUi state, final int classId, final byte marker) {
      this.classId = classId;
      this.state = state;
   }
}
