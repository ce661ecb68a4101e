/*
 * Forwards each G call to the launcher in launcherHolder. The launcher is read on every call, so
 * one assigned after construction is still used. Calling G before a launcher is set throws
 * IllegalStateException.
 */
package app.ui;

import i1.i2_2;

import va.w_2;

public final class LoginApprovalService extends w_2 {
   public final BookingActions launcherHolder;
   public final i2_2 state;

   public LoginApprovalService(
         final BookingActions launcherHolder, i2_2 state) {
      this.launcherHolder = launcherHolder;
      this.state = state;
   }

   public final void G(Object object) {
      androidx.activity.result.h_2 launcher = this.launcherHolder.launcher;
      if (launcher != null) {
         launcher.G(object);
      } else {
         throw new IllegalStateException("Launcher has not been initialized");
      }
   }
}
