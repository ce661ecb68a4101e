/*
 * Composable lambda that shows a title and text pair. Kind 0 shows them with
 * WorkScreenKt.TitledInfo, and kind 1 shows them with BookingDetailKt.labeledRow, which also
 * receives number as a value. The three-argument constructor gives kind 0 and the four-argument
 * one gives kind 1.
 */
package app.work.ui;

import app.booking.BookingDetailKt;
import functions.ComposeLambda;
import lang.Unit;
import runtime.Composer;
import runtime.Updater;

public final class TextAction implements ComposeLambda {
    public final int kind;
    public final String title;
    public final String text;
    /**
     * In kind 0 this is the caller's changed flags. In kind 1 it is plain data passed to the row.
     */
    public final int number;

    public TextAction(String title, String text, int number) {
        this.kind = 0;
        this.title = title;
        this.text = text;
        this.number = number;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int kind = this.kind;
        Composer composer = (Composer) composerArg;
        switch (kind) {
            case 0: {
                // Forces the low bit on before updateChangedFlags, so for example 6 becomes 7.
                int flags = Updater.updateChangedFlags(this.number | 1);
                WorkScreenKt.TitledInfo(this.title, this.text, composer, flags);
                break;
            }
            default: {
                int flags = Updater.updateChangedFlags(1);
                BookingDetailKt.labeledRow(this.title, this.text, this.number, composer, flags);
                break;
            }
        }
        return Unit.INSTANCE;
    }

    /**
     * Sets kind 1. The changed argument is dropped, and only title, text and number are kept.
     */
    public TextAction(String title, String text, int number, int changed) {
        this.kind = 1;
        this.title = title;
        this.text = text;
        this.number = number;
    }
}
