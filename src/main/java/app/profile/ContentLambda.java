/*
 * Two-argument composable callback that passes its four stored slots, in constructor order, to
 * AccountScreens.ProfilesScreen or to MemberMarker.Content, depending on kind.
 */
package app.profile;

import app.support.ui.MemberMarker;

public final class ContentLambda implements lf.p_2 {
    public final int kind;
    public final lf.a_2 leading;
    public final lf.l_2 body;
    public final lf.a_2 trailing;
    public final lf.a_2 footer;
    public ContentLambda(lf.a_2 action, lf.l_2 function1, lf.a_2 action2, lf.a_2 action3, int i, int i2) {
        this.kind = i2;
        this.leading = action;
        this.body = function1;
        this.trailing = action2;
        this.footer = action3;
    }
    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Kind 0 renders ProfilesScreen and every other kind renders MemberMarker.Content. Both
        // paths pass i1.b_2.q(1) in place of the incoming int and return qe.z0.a.
        switch (kind) {
            case 0: {
                i1.v_2 composer = (i1.v_2) obj;
                ((Integer) obj2).intValue();
                int q = i1.b_2.q(1);
                AccountScreens.ProfilesScreen(leading, body, trailing, footer, composer, q);
                break;
            }
            default: {
                i1.v_2 composer2 = (i1.v_2) obj;
                ((Integer) obj2).intValue();
                int q2 = i1.b_2.q(1);
                MemberMarker.Content(leading,body,trailing,footer, composer2, q2);
                break;
            }
        }
        return qe.z0.a;
    }
}
