/*
 * Renders one int value as text in one of six ways chosen by kind: a period label, minutes, a
 * weekday name, an HH:MM time, a capped count, or an unread badge. Branches 0 to 4 test the
 * incoming bit word through composer.C and pass their text to ma_2.b, or call composer.w() when
 * the test fails. The default branch hands the value straight to ThreadListItemKt.UnreadBadge. The
 * two-int constructor always sets kind 5, so only the three-argument constructor reaches branches
 * 0 to 4.
 */
package app.ui.content;

import app.chat.ChatUtils;
import app.chat.ThreadListItemKt;
import app.format.TextHelpers;
import app.schedule.BookingFormatKt;
import app.services.icons.Dimens;
import app.booking.ui.cc_2;
import app.booking.ui.dc;
import app.booking.ui.ma_2;
import i1.v_2;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public final class TextPainter implements lf.p_2 {
    public final int kind;
    /**
     * Read differently per kind: a day count, a number of minutes, a weekday argument, minutes
     * since midnight, or a count.
     */
    public final int value;

    public TextPainter(int i, int i2) {
        // Kind is fixed at 5 whatever the second int holds, so this form always takes the
        // UnreadBadge path.
        this.kind = 5;
        this.value = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                v_2 composer = (v_2) obj;
                int intValue = ((Integer) obj2).intValue();
                // The test fails only when the low two bits equal 2: an incoming 6 gives 6 & 3 = 2
                // and false, while 5 gives 1 and true.
                boolean z = (intValue & 3) != 2;
                int i = this.value;
                if (composer.C(intValue & 1, z)) {
                    // 7 and 14 get fixed "1 week" and "2 weeks" strings in Russian; any other
                    // count, such as 3 or 21, is formatted by MasterProfileScreens.daysLabel.
                    String label = i != 7 ? i != 14 ? MasterProfileScreens.daysLabel(i) : "2 недели" : "1 неделя";
                    ma_2.b(label, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                } else {
                    composer.w();
                }
                return qe.z0.a;
            case 1:
                v_2 composer2 = (v_2) obj;
                int intValue2 = ((Integer) obj2).intValue();
                boolean z2 = (intValue2 & 3) != 2;
                int i2 = this.value;
                if (composer2.C(intValue2 & 1, z2)) {
                    // The number is joined with a Russian minutes suffix, so 45 becomes "45 мин".
                    String concatIntAndString = TextHelpers.concatIntAndString(i2, " мин");
                    cc_2 appColors2 = (cc_2) composer2.q(dc.a);
                    ma_2.b(concatIntAndString, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, appColors2.l, composer2, 0, 0, 131070);
                } else {
                    composer2.w();
                }
                return qe.z0.a;
            case 2:
                v_2 composer3 = (v_2) obj;
                int intValue3 = ((Integer) obj2).intValue();
                boolean z3 = (intValue3 & 3) != 2;
                int i3 = this.value;
                if (composer3.C(intValue3 & 1, z3)) {
                    String label2 = BookingFormatKt.weekdayName(i3);
                    cc_2 appColors22 = (cc_2) composer3.q(dc.a);
                    ma_2.b(label2, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, appColors22.l, composer3, 0, 0, 131070);
                } else {
                    composer3.w();
                }
                return qe.z0.a;
            case 3:
                v_2 composer4 = (v_2) obj;
                int intValue4 = ((Integer) obj2).intValue();
                boolean z4 = (intValue4 & 3) != 2;
                int i4 = this.value;
                if (composer4.C(intValue4 & 1, z4)) {
                    // Minutes are split into zero-padded hours and minutes: 545 gives 9 and 5, so
                    // "09:05". Locale.US keeps ASCII digits. Values of 1440 or more give hours
                    // past 23, e.g. 1500 gives "25:00", and negative input puts minus signs in
                    // both parts.
                    String time = String.format(Locale.US, "%02d:%02d", Arrays.copyOf(new Object[]{Integer.valueOf(i4 / 60), Integer.valueOf(i4 % 60)}, 2));
                    ma_2.b(time, null, 0L, 0L, null, 0L, null, 0L, 0, false, 1, 0, null, composer4, 0, 27648, 237566);
                } else {
                    composer4.w();
                }
                return qe.z0.a;
            case 4:
                v_2 composer5 = (v_2) obj;
                int intValue5 = ((Integer) obj2).intValue();
                boolean z5 = (intValue5 & 3) != 2;
                int i5 = this.value;
                if (composer5.C(intValue5 & 1, z5)) {
                    List items = ChatUtils.items;
                    // Counts above 99 collapse to "99+": 99 stays "99" and 100 becomes "99+".
                    String text = i5 > 99 ? "99+" : String.valueOf(i5);
                    w1.s_2 m = androidx.compose.foundation.layout.j.t(w1.r_2.b, Dimens.badgePadding, 2);
                    g3.v0_2 textStyle = ((cc_2) composer5.q(dc.a)).o;
                    ma_2.b(text, m, ((d1.v1_2) composer5.q(d1.w1_2.a)).b, 0L, null, 0L, new q3.k_2(3), 0L, 0, false, 0, 0, textStyle, composer5, 0, 0, 130040);
                } else {
                    composer5.w();
                }
                return qe.z0.a;
            default:
                v_2 composer6 = (v_2) obj;
                ((Integer) obj2).getClass();
                // No bit test in this branch; the constant 1 goes to q and the value is passed on
                // unchanged.
                ThreadListItemKt.UnreadBadge(this.value, i1.b_2.q(1), composer6);
                return qe.z0.a;
        }
    }

    /**
     * Takes the kind as its second argument; the byte parameter only gives this constructor a
     * different signature from the two-int one.
     */
    public TextPainter(int i, int i2, byte b) {
        this.kind = i2;
        this.value = i;
    }
}
