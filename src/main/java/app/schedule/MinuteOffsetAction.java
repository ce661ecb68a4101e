/*
 * Action that turns the captured time value into total minutes and hands the total to
 * onOffsetChanged. Both modes compute the same thing.
 */
package app.schedule;

public final class MinuteOffsetAction implements lf.a_2 {
    public final int mode;
    public final lf.l_2 onOffsetChanged;
    public final d1.lb_2 offset;

    public MinuteOffsetAction(lf.l_2 function1, d1.lb_2 timeOfDay, int i) {
        this.mode = i;
        this.onOffsetChanged = function1;
        this.offset = timeOfDay;
    }

    @Override
    public final Object a() {
        switch (this.mode) {
            case 0:
                d1.lb_2 timeOfDay = this.offset;
                // hours converted to minutes, plus minutes
                int hourMinutes = timeOfDay.g() * 60;
                // For example, g() = 9 and c() = 30 give 540 + 30 = 570, which is passed boxed as
                // an Integer.
                this.onOffsetChanged.invoke(Integer.valueOf(timeOfDay.c() + hourMinutes));
                return qe.z0.a;
            default:
                d1.lb_2 timeOfDay2 = this.offset;
                int hourMinutes2 = timeOfDay2.g() * 60;
                this.onOffsetChanged.invoke(Integer.valueOf(timeOfDay2.c() + hourMinutes2));
                return qe.z0.a;
        }
    }
}
