/*
 * Composable body that renders a day label from a text and selected, today and enabled flags,
 * forwarding them to ScheduleScreensKt.dayLabel.
 */
package app.booking;

import core.Unit;

import functions.ComposeLambda;

import runtime.Composer;
import runtime.Updater;

public final class BookingPanelLambda implements ComposeLambda {
    public final String label;
    public final boolean selected;
    public final boolean today;
    public final boolean enabled;
    public final int changed;

    public BookingPanelLambda(String str, boolean z, boolean z2, boolean z3, int i) {
        this.label = str;
        this.selected = z;
        this.today = z2;
        this.enabled = z3;
        this.changed = i;
    }

    @Override // functions.ComposeLambda
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        String str = this.label;
        boolean z = this.selected;
        boolean z2 = this.today;
        boolean z3 = this.enabled;
        // The stored change value is ORed with 1 before conversion, so its low bit is always set;
        // for example, a stored 4 becomes 5.
        ScheduleScreensKt.dayLabel(str, z, z2, z3, composer, Updater.changedFlags(this.changed | 1));
        return Unit.INSTANCE;
    }
}
