/*
 * Composable lambda built from a number, a boolean and a change callback. Kind 0 draws a
 * confirmation checkbox and uses number as extra changed flags. Kind 1 draws a star rating and
 * passes number as a value. The three-argument constructor gives kind 0 and the four-argument one
 * gives kind 1.
 */
package app.work.ui;

import app.bookings.ReviewScreenKt;
import functions.ComposeLambda;
import functions.Function1;
import lang.Unit;
import runtime.Composer;
import runtime.Updater;

public final class FlagAction implements ComposeLambda {
    public final int kind;
    public final boolean checked;
    public final Function1 onChange;
    public final int number;

    public FlagAction(int number, Function1 onChange, boolean checked) {
        this.kind = 0;
        this.checked = checked;
        this.onChange = onChange;
        this.number = number;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int kind = this.kind;
        Composer composer = (Composer) composerArg;
        switch (kind) {
            case 0: {
                // Forces the low bit on before updateChangedFlags, so for example number 4 gives
                // 5.
                int flags = Updater.updateChangedFlags(this.number | 1);
                WorkFormKt.ConfirmationCheckbox(this.checked, this.onChange, composer, flags);
                break;
            }
            default: {
                int flags = Updater.updateChangedFlags(1);
                // The rating branch ignores number as flags and passes a fixed 1 instead.
                ReviewScreenKt.StarRating(this.number, this.checked, this.onChange, composer, flags);
                break;
            }
        }
        return Unit.INSTANCE;
    }

    /**
     * Sets kind 1. The changed argument is not stored.
     */
    public FlagAction(int number, boolean checked, Function1 onChange, int changed) {
        this.kind = 1;
        this.number = number;
        this.checked = checked;
        this.onChange = onChange;
    }
}
