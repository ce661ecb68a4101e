/*
 * Draws a confirm button whose click action is a MinuteOffsetAction that reports the picker's time
 * to onClick as minutes. The action is cached through composer.f and composer.E. It is rebuilt
 * only when composer.K or composer.k reports a change for onClick or the state, or when composer.f
 * returns the i1.u_2.a marker. The two modes differ only in the mode handed to MinuteOffsetAction
 * and in which confirmButtonContent supplies the button content.
 */
package app.schedule;

import app.work.ui.MasterScreensKt;

public final class PlaceholderButtonContent implements lf.p_2 {
    public final lf.l_2 onClick;
    public final d1.lb_2 label;
    public final int mode;

    /**
     * The d1.mb_2 argument is stored in a d1.lb_2 field, which MinuteOffsetAction later reads for
     * hours and minutes.
     */
    public PlaceholderButtonContent(lf.l_2 function1, d1.mb_2 timePickerState, int i) {
        this.mode = i;
        this.onClick = function1;
        this.label = timePickerState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.mode) {
            case 0:
                i1.v_2 composer = (i1.v_2) obj;
                int changedFlags = ((Integer) obj2).intValue();
                if (composer.C(changedFlags & 1, (changedFlags & 3) != 2)) {
                    lf.l_2 function1 = this.onClick;
                    boolean callbackChanged = composer.K(function1);
                    d1.lb_2 state = this.label;
                    // The non-short-circuit | makes composer.k run even when composer.K has
                    // already returned true.
                    boolean changed = callbackChanged | composer.k(state);
                    Object remembered = composer.f();
                    // A new action is created and stored with composer.E when either check is true
                    // or the slot holds i1.u_2.a; otherwise the cached action is reused.
                    if (changed || remembered == i1.u_2.a) {
                        remembered = new MinuteOffsetAction(function1, state, 0);
                        composer.E(remembered);
                    }
                    // The cached action is the button's click handler, and the button content
                    // comes from ScheduleScreens.
                    d1.y7_2.i((lf.a_2) remembered, null, false, null, null, null, ScheduleScreens.confirmButtonContent, composer, 805306368, 510);
                } else {
                    composer.w();
                }
                return qe.z0.a;
            default:
                i1.v_2 composer2 = (i1.v_2) obj;
                int changedFlags2 = ((Integer) obj2).intValue();
                if (composer2.C(changedFlags2 & 1, (changedFlags2 & 3) != 2)) {
                    lf.l_2 function12 = this.onClick;
                    boolean callbackChanged2 = composer2.K(function12);
                    d1.lb_2 state2 = this.label;
                    boolean changed2 = callbackChanged2 | composer2.k(state2);
                    Object remembered2 = composer2.f();
                    if (changed2 || remembered2 == i1.u_2.a) {
                        remembered2 = new MinuteOffsetAction(function12, state2, 1);
                        composer2.E(remembered2);
                    }
                    d1.y7_2.i((lf.a_2) remembered2, null, false, null, null, null, MasterScreensKt.confirmButtonContent, composer2, 805306368, 510);
                } else {
                    composer2.w();
                }
                return qe.z0.a;
        }
    }
}
