package app.ui;

import androidx.activity.f0_2;

import i1.i2_2;

public final class ActionBackCallback extends f0_2 {
   public final i2_2 action;

   public ActionBackCallback(final boolean enabled, i2_2 mutableState) {
      super(enabled);
      this.action = mutableState;
   }

   /**
    * The state is read on each back event, so the latest stored action runs.
    */
   @Override
   public final void b() {
      ((lf.a_2)this.action.getValue()).a();
   }
}
