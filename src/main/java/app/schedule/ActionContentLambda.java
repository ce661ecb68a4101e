/*
 * Draws one of twelve action-control variants, picked by $r8$classId, from the held content and
 * enabled flag. invoke casts its first argument to i1.v_2 and reads its second as an int. Most
 * cases then pass bits of that int to composer.C and call only composer.w when C returns false.
 * Ids 0 to 4 and 7 to 10 hand content to y7_2.i with a slot argument, ids 5 and 6 go to
 * UpdateInstallScreenKt.ScrollInsetBox, and any other id goes to ChatScreensKt.ChatSendButton;
 * every path returns qe.z0.a.
 */
package app.schedule;

import app.bookings.BookingContents;
import app.chat.ChatScreensKt;
import app.update.ui.UpdateInstallScreenKt;
import app.booking.ui.y7_2;

public final class ActionContentLambda implements lf.p_2 {
    public final int $r8$classId;
    public final lf.a_2 content;
    public final boolean enabled;

    /**
     * Always sets id 6 and does not store i, so invoke takes the unguarded ScrollInsetBox path.
     */
    public ActionContentLambda(lf.a_2 action, boolean z, int i) {
        this.$r8$classId = 6;
        this.content = action;
        this.enabled = z;
    }

    /**
     * Same fields in the other argument order, but the id is fixed at 11, which has no case of its
     * own, so invoke takes the default ChatSendButton path.
     */
    public ActionContentLambda(boolean z, lf.a_2 action, int i) {
        this.$r8$classId = 11;
        this.enabled = z;
        this.content = action;
    }

    /**
     * The only constructor that takes the id from its caller; the byte is never read and only
     * keeps this signature apart from the first one.
     */
    public ActionContentLambda(lf.a_2 action, boolean z, int i, byte b) {
        this.$r8$classId = i;
        this.content = action;
        this.enabled = z;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.$r8$classId;
        i1.v_2 composer = (i1.v_2) obj;
        int intValue = ((Number) obj2).intValue();
        switch (i) {
            case 0:
                // Worked bits: intValue 2 gives C(0, false) and intValue 3 gives C(1, true); on
                // false the case only calls w and returns. Every guarded case below uses this
                // test.
                if (!composer.C(1 & intValue, (intValue & 3) != 2)) {
                    composer.w();
                } else {
                    final boolean z = this.enabled;
                    // The third y7_2.i argument is the negation of enabled, so true passes false,
                    // while the flag itself goes into ActionButtonContent variant 0 under the
                    // fixed key. Cases 7 and 9 repeat this with variants 3 and 4.
                    y7_2.i(this.content, null, !z, null, null, null, r1.q_2.d(-1993221498, new ActionButtonContent(0, z), composer), composer, 805306368, 506);
                }
                return qe.z0.a;
            case 1:
                if (!composer.C(1 & intValue, (intValue & 3) != 2)) {
                    composer.w();
                } else {
                    boolean z2 = !this.enabled;
                    // Cases 1 to 3 differ only in which static BookingActions slot they pass, so
                    // nothing is built per call.
                    r1.d_2 composableLambda = BookingActions.sundayRoute;
                    y7_2.i(this.content, null, z2, null, null, null, composableLambda, composer, 805306368, 506);
                }
                return qe.z0.a;
            case 2:
                if (!composer.C(1 & intValue, (intValue & 3) != 2)) {
                    composer.w();
                } else {
                    boolean z3 = !this.enabled;
                    r1.d_2 composableLambda2 = BookingActions.fridayRoute;
                    y7_2.i(this.content, null, z3, null, null, null, composableLambda2, composer, 805306368, 506);
                }
                return qe.z0.a;
            case 3:
                if (!composer.C(1 & intValue, (intValue & 3) != 2)) {
                    composer.w();
                } else {
                    boolean z4 = !this.enabled;
                    r1.d_2 composableLambda3 = BookingActions.saturdayRoute;
                    y7_2.i(this.content, null, z4, null, null, null, composableLambda3, composer, 805306368, 506);
                }
                return qe.z0.a;
            case 4:
                if (!composer.C(1 & intValue, (intValue & 3) != 2)) {
                    composer.w();
                } else {
                    // Unlike its neighbours, this case passes the constant false as the third
                    // argument and 510 instead of 506 as the last; enabled reaches only
                    // ActionButtonContent variant 2.
                    y7_2.i(this.content, null, false, null, null, null, r1.q_2.d(-1700948013, new ActionButtonContent(2, this.enabled), composer), composer, 805306368, 510);
                }
                return qe.z0.a;
            case 5:
                if (!composer.C(1 & intValue, (intValue & 3) != 2)) {
                    composer.w();
                } else {
                    lf.a_2 action = this.content;
                    // With null content nothing is drawn. Each branch calls L with its own key and
                    // D follows both, so every L here is matched by exactly one D.
                    if (action != null) {
                        composer.L(2109447690);
                        UpdateInstallScreenKt.ScrollInsetBox(0, composer, action, this.enabled);
                    } else {
                        composer.L(2106868056);
                    }
                    composer.D();
                }
                return qe.z0.a;
            case 6:
                ((Number) obj2).intValue();
                // There is no C check, so this draws on every call, with i1.b_2.q(1) as the first
                // argument instead of the 0 used in case 5.
                UpdateInstallScreenKt.ScrollInsetBox(i1.b_2.q(1), composer, this.content, this.enabled);
                return qe.z0.a;
            case 7:
                if (!composer.C(1 & intValue, (intValue & 3) != 2)) {
                    composer.w();
                } else {
                    final boolean z6 = this.enabled;
                    y7_2.i(this.content, null, !z6, null, null, null, r1.q_2.d(-969757504, new ActionButtonContent(3, z6), composer), composer, 805306368, 506);
                }
                return qe.z0.a;
            case 8:
                if (!composer.C(1 & intValue, (intValue & 3) != 2)) {
                    composer.w();
                } else {
                    boolean z5 = !this.enabled;
                    // Cases 8 and 10 pass fixed BookingContents slots: buttonContent here and
                    // secondaryButtonContent in case 10.
                    y7_2.i(this.content, null, z5, null, null, null, BookingContents.buttonContent, composer, 805306368, 506);
                }
                return qe.z0.a;
            case 9:
                if (!composer.C(1 & intValue, (intValue & 3) != 2)) {
                    composer.w();
                } else {
                    final boolean z7 = this.enabled;
                    y7_2.i(this.content, null, !z7, null, null, null, r1.q_2.d(-243892452, new ActionButtonContent(4, z7), composer), composer, 805306368, 506);
                }
                return qe.z0.a;
            case 10:
                if (!composer.C(1 & intValue, (intValue & 3) != 2)) {
                    composer.w();
                } else {
                    boolean z8 = !this.enabled;
                    y7_2.i(this.content, null, z8, null, null, null, BookingContents.secondaryButtonContent, composer, 805306368, 506);
                }
                return qe.z0.a;
            default:
                ((Number) obj2).intValue();
                // Reached by id 11 from the second constructor and by any id outside 0 to 10 from
                // the third, and drawn without a C check.
                ChatScreensKt.ChatSendButton(i1.b_2.q(1), composer, this.content, this.enabled);
                return qe.z0.a;
        }
    }
}
