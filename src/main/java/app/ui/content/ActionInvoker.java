/*
 * Renders one of four chip or banner composables when invoked with a composer and a change mask.
 * The stored title, selected flag and action are passed to whichever composable `kind` selects.
 * The change-mask argument is unboxed, so a non-Integer throws ClassCastException, but its value
 * is not passed on; each branch supplies its own fixed mask through i1.b_2.q.
 */
package app.ui.content;

import app.booking.ScheduleScreensKt;
import app.schedule.MasterScheduleDialogs;
import notifications.StateComposables;

public final class ActionInvoker implements lf.p_2 {
    public final lf.a_2 action;
    public final String title;
    public final boolean selected;
    public final int kind;

    /**
     * `flags` is accepted but never stored; only `kind` decides which composable invoke calls.
     */
    public ActionInvoker(String title, boolean selected, lf.a_2 action, int flags, int kind) {
        this.kind = kind;
        this.title = title;
        this.selected = selected;
        this.action = action;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int kind = this.kind;

        i1.v_2 composer = (i1.v_2) composerArg;
        ((Integer) changedArg).intValue();
        // Kinds 0, 1 and 2 pick specific composables and every other value falls to filterChip;
        // branches 0 and 2 pass q(7), branches 1 and the default pass q(1).
        switch (kind) {
            case 0:
                FilterChips.FilterOption(title, selected, action, composer, i1.b_2.q(7));
                break;
            case 1:
                MasterScheduleDialogs.showInfoBanner(title, selected, action, composer, i1.b_2.q(1));
                break;
            case 2:
                ScheduleScreensKt.dayChip(title, selected, action, composer, i1.b_2.q(7));
                break;
            default:
                StateComposables.filterChip(title, selected, action, composer, i1.b_2.q(1));
                break;
        }
        return qe.z0.a;
    }
}
