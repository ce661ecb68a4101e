/*
 * Back-press callback that reads the current function from a MutableState on each press and
 * invokes it. The handler can therefore change without registering the callback again.
 */
package app.ui;

import androidx.activity.OnBackPressedCallback;

import androidx.compose.runtime.MutableState;

public final class ActionBackCallback extends OnBackPressedCallback {
   public final MutableState action;

   public ActionBackCallback(final boolean enabled, MutableState mutableState) {
      super(enabled);
      this.action = mutableState;
   }

   @Override
   public final void handleOnBackPressed() {
      ((kotlin.jvm.functions.Function0)this.action.getValue()).invoke();
   }
}
