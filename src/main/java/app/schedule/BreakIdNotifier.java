/*
 * Implements a no-argument callback that reads the id of the captured schedule break and passes it
 * to onIdChanged, returning Unit.
 */
package app.schedule;

import com.fenveza.core.model.MasterScheduleBreak;

public final class BreakIdNotifier implements kotlin.jvm.functions.Function0<kotlin.Unit> {
    public final kotlin.jvm.functions.Function1 onIdChanged;
    public final MasterScheduleBreak scheduleBreak;
    public final int mode;

    public BreakIdNotifier(kotlin.jvm.functions.Function1 function1, MasterScheduleBreak masterScheduleBreak, int i) {
        this.mode = i;
        this.onIdChanged = function1;
        this.scheduleBreak = masterScheduleBreak;
    }

    @Override
    public final kotlin.Unit invoke() {
        // Both branches do the same work, so mode does not change the outcome. The id is read each
        // time invoke runs, not at construction.
        switch (this.mode) {
            case 0:
                String id = this.scheduleBreak.getId();
                this.onIdChanged.invoke(id);
                return kotlin.Unit.INSTANCE;
            default:
                String id2 = this.scheduleBreak.getId();
                this.onIdChanged.invoke(id2);
                return kotlin.Unit.INSTANCE;
        }
    }
}
