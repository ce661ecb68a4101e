/*
 * Forwards captured values to a time picker dialog in mode 0 or to a stat tile in mode 1. title
 * and onSectionClick are Object fields whose type depends on the constructor: an action and a
 * function in mode 0, a String and a modifier in mode 1.
 */
package app.schedule;

import app.cyralor.StatsComposables;

public final class DetailSectionContent implements lf.p_2 {
    public final int sectionId;
    public final Object title;
    public final Object onSectionClick;
    public final int sectionSize;
    public final int mode;

    /**
     * In this mode sectionSize is not drawn as data; it is folded into TimePickerDialog's last
     * argument as sectionSize | 1.
     */
    public DetailSectionContent(int i, int i2, lf.a_2 action, lf.l_2 function1) {
        this.mode = 0;
        this.sectionId = i;
        this.title = action;
        this.onSectionClick = function1;
        this.sectionSize = i2;
    }

    public DetailSectionContent(int i, int i2, String str, w1.s_2 modifier, int i3) {
        this.mode = 1;
        this.sectionId = i;
        this.sectionSize = i2;
        this.title = str;
        this.onSectionClick = modifier;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.mode) {
            case 0:
                ((Number) obj2).intValue();
                MasterScheduleDialogs.TimePickerDialog(this.sectionId, (lf.a_2) this.title, (lf.l_2) this.onSectionClick, (i1.v_2) obj, i1.b_2.q(this.sectionSize | 1));
                return qe.z0.a;
            default:
                ((Number) obj2).intValue();
                // In mode 1, sectionSize is passed as data, and the last argument is fixed at
                // q(1).
                StatsComposables.StatTile(this.sectionId, this.sectionSize, (String) this.title, (w1.s_2) this.onSectionClick, (i1.v_2) obj, i1.b_2.q(1));
                return qe.z0.a;
        }
    }
}
