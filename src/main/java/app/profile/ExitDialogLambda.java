/*
 * Emits the remove-profile dialog title through ma_2.b. The first string is used when
 * removeAccount is true and the second otherwise.
 */
package app.profile;

import app.booking.ui.ma_2;

// Title text of the remove-profile dialog.
public final class ExitDialogLambda implements lf.p_2 {
    public final boolean removeAccount;

    public ExitDialogLambda(boolean z) {
        this.removeAccount = z;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        i1.v_2 composer = (i1.v_2) obj;
        int intValue = ((Integer) obj2).intValue();
        // The title is emitted only when composer.C accepts the low bits of the int; otherwise
        // composer.w runs.
        if (composer.C(intValue & 1, (intValue & 3) != 2)) {
            ma_2.b(this.removeAccount ? "Выйти и убрать?" : "Убрать с телефона?", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
        } else {
            composer.w();
        }
        return qe.z0.a;
    }
}
