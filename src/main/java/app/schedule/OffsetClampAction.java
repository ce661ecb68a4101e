/*
 * Action with two unrelated behaviours chosen by the constructor. In mode 0 it sets a break's end
 * to its start plus offsetMinutes, capped at 1440, through onEndChange. In mode 1 it builds an
 * array of offsetMinutes serial descriptors, each named from the serial name and one element name.
 */
package app.schedule;

public final class OffsetClampAction implements lf.a_2 {
    public final Object owner;
    public final Object data;
    public final int offsetMinutes;
    public final int mode;

    public OffsetClampAction(BreaksActions breaksActions, MasterBreakDraft masterBreakDraft, int i) {
        this.mode = 0;
        this.owner = breaksActions;
        this.data = masterBreakDraft;
        this.offsetMinutes = i;
    }

    public OffsetClampAction(int i, String str, ig.y_2 enumDescriptor) {
        this.mode = 1;
        this.offsetMinutes = i;
        this.owner = str;
        this.data = enumDescriptor;
    }

    @Override
    public final Object a() {
        switch (this.mode) {
            case 0:
                BreaksActions breaksActions = (BreaksActions) this.owner;
                MasterBreakDraft masterBreakDraft = (MasterBreakDraft) this.data;
                lf.l_2 function1 = breaksActions.onEndChange;
                // For example, a start of 1380 plus 90 gives 1470, which is sent as 1440, while a
                // start of 600 plus 30 is sent as 630.
                int i = masterBreakDraft.startMinute + this.offsetMinutes;
                // 1440 minutes: end of the day
                function1.invoke(Integer.valueOf(i > 1440 ? 1440 : i));
                return qe.z0.a;
            default:
                String str = (String) this.owner;
                ig.e1_2 pluginGeneratedSerialDescriptor = (ig.y_2) this.data;
                // Here offsetMinutes is the element count, so zero yields an empty array and a
                // negative value throws when the array is created.
                gg.g_2[] serialDescriptorArr = new gg.g_2[this.offsetMinutes];
                // one descriptor per element, named "<serial name>.<element name>"
                for (int i2 = 0; i2 < this.offsetMinutes; i2++) {
                    // Each entry reads pluginGeneratedSerialDescriptor.e[i2], so e must hold at
                    // least offsetMinutes names.
                    serialDescriptorArr[i2] = va.w_2.f(str + "." + pluginGeneratedSerialDescriptor.e[i2], gg.l_2.q, new gg.g_2[0]);
                }
                return serialDescriptorArr;
        }
    }
}
