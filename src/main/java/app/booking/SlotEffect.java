/*
 * Renders ScheduleScreensKt.menuItems for a set of journal actions in one of two ways. The
 * one-argument constructor sets kind 0, which calls menuItems with 0 only after the composer
 * check. The two-argument constructor sets kind 1 whatever its condition, which calls it directly
 * with b_2.q(1).
 */
package app.booking;

import i1.b_2;
import i1.v_2;
import lf.p_2;
import qe.z0;

public final class SlotEffect implements p_2 {
    public final int kind;
    public final MasterJournalActions actions;

    public SlotEffect(MasterJournalActions actions2, int condition) {
        this.kind = 1;
        this.actions = actions2;
    }

    public SlotEffect(MasterJournalActions masterJournalActions) {
        this.kind = 0;
        this.actions = masterJournalActions;
    }

    @Override
    public final Object invoke(Object obj, Object changedArg) {
        int i = this.kind;
        if (i != 0) {
            v_2 $composer2 = (v_2) obj;
            ((Integer) changedArg).getClass();
            ScheduleScreensKt.menuItems(this.actions, $composer2, b_2.q(1));
        } else {
            v_2 $composer3 = (v_2) obj;
            // Unboxing throws NullPointerException if changedArg is null.
            int $changed = (Integer) changedArg;
            // render only when the composer asks for it, otherwise skip the group
            if ($composer3.C($changed & 1, ($changed & 3) != 2)) {
                ScheduleScreensKt.menuItems(this.actions, $composer3, 0);
            } else {
                $composer3.w();
            }
        }
        return z0.a;
    }
}
