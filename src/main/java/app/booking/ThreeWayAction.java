/*
 * Composable callback that draws one of three screens from the same label and three actions: a
 * session-expired dialog, or one of two BookingScreen functions in different classes.
 */
package app.booking;

import booking.BookingComposables;
import booking.BookingScreenKt;
import functions.Action;
import functions.ComposeLambda;
import lang.Unit;
import runtime.Composer;
import runtime.RecomposeFlags;

public final class ThreeWayAction implements ComposeLambda {
    public final int mode;
    public final String label;
    public final Action first;
    public final Action second;
    public final Action third;

    /**
     * The first int is discarded; mode picks the screen.
     */
    public ThreeWayAction(int unused, int mode, String label, Action first, Action second, Action third) {
        this.mode = mode;
        this.label = label;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        // Mode 0 draws the dialog, mode 1 BookingScreenKt.BookingScreen, and any other value
        // BookingComposables.BookingScreen.
        switch (mode) {
            case 0:
                // Casting flagsArg and calling getClass only checks that it is a non-null Integer;
                // the value is not used.
                Composer composer = (Composer) composerArg;
                ((Integer) flagsArg).getClass();
                // The dialog uses a fixed mask built from 3073, while both screen branches use 1;
                // none depend on flagsArg.
                int changed = RecomposeFlags.changedFlags(3073);
                BookingUtilsKt.SessionExpiredDialog(label, first, second, third, composer, changed);
                break;
            case 1:
                composer = (Composer) composerArg;
                ((Integer) flagsArg).getClass();
                changed = RecomposeFlags.changedFlags(1);
                BookingScreenKt.BookingScreen(label, first, second, third, composer, changed);
                break;
            default:
                composer = (Composer) composerArg;
                ((Integer) flagsArg).getClass();
                changed = RecomposeFlags.changedFlags(1);
                BookingComposables.BookingScreen(label, first, second, third, composer, changed);
                break;
        }
        return Unit.INSTANCE;
    }
}
