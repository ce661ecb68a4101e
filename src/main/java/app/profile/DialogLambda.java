/*
 * Emits a dialog button through y7_2.i that calls DevicesActions.onDismissDialog. The dismiss
 * content is used for kind 0 and the cancel content for any other kind.
 */
package app.profile;

import app.booking.ui.y7_2;

// Dismiss button of the devices dialogs.
public final class DialogLambda implements lf.p_2 {
    public final int kind;
    public final DevicesActions config;
    public DialogLambda(DevicesActions actions, int i) {
        this.kind = i;
        this.config = actions;
    }
    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (kind) {
            case 0: {
                i1.v_2 composer = (i1.v_2) obj;
                int intValue = ((Integer) obj2).intValue();
                // Only the low two bits of the int matter here. For 3 the test receives (1, true);
                // for 2 it receives (0, false). When composer.C returns false, composer.w runs
                // instead of the button.
                if (composer.C(intValue & 1, (intValue & 3) != 2)) {
                    y7_2.i(config.onDismissDialog, null, false, null, null, null, AccountScreens.dismissButtonContent, composer, 805306368, 510);
                } else {
                    composer.w();
                }
                return qe.z0.a;
            }
            default: {
                i1.v_2 composer2 = (i1.v_2) obj;
                int intValue2 = ((Integer) obj2).intValue();
                // This is the same check as kind 0, and only the content differs, so both buttons
                // fire the same onDismissDialog callback.
                if (composer2.C(intValue2 & 1, (intValue2 & 3) != 2)) {
                    y7_2.i(config.onDismissDialog, null, false, null, null, null, AccountScreens.cancelButtonContent, composer2, 805306368, 510);
                } else {
                    composer2.w();
                }
                return qe.z0.a;
            }
        }
    }
}
