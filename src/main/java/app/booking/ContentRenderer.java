/*
 * Stores three handlers, six actions, a content lambda and a title for
 * BookingScreenUtils.renderBookingScreen. invoke passes them in the constructor's order, so the
 * field names follow position rather than role. Reordering the constructor arguments changes which
 * action the screen receives.
 */
package app.booking;

import i1.b_2;
import i1.v_2;
import lf.a_2;
import lf.l_2;
import lf.p_2;
import qe.z0;

public final class ContentRenderer implements p_2 {
    public final l_2 firstHandler;
    public final l_2 secondHandler;
    public final l_2 thirdHandler;
    public final a_2 firstAction;
    public final a_2 secondAction;
    public final a_2 thirdAction;
    public final a_2 fourthAction;
    public final p_2 content;
    public final a_2 fifthAction;
    public final String title;
    public final a_2 sixthAction;

    public ContentRenderer(l_2 firstHandler2, l_2 secondHandler2, l_2 thirdHandler2, a_2 action, a_2 action2, a_2 action3, a_2 action4,
                           p_2 composeLambda, a_2 action5, String str, a_2 action6, int flags) {
        this.firstHandler = firstHandler2;
        this.secondHandler = secondHandler2;
        this.thirdHandler = thirdHandler2;
        this.firstAction = action;
        this.secondAction = action2;
        this.thirdAction = action3;
        this.fourthAction = action4;
        this.content = composeLambda;
        this.fifthAction = action5;
        this.title = str;
        this.sixthAction = action6;
    }

    @Override
    public final Object invoke(Object $composer, Object $changed) {
        v_2 $composer2 = (v_2) $composer;
        ((Integer) $changed).getClass();
        // $changed is cast to Integer and null-checked but not read; the screen always receives
        // b_2.q(1).
        BookingScreenUtils.renderBookingScreen(this.firstHandler, this.secondHandler, this.thirdHandler, this.firstAction, this.secondAction, this.thirdAction, this.fourthAction, this.content, this.fifthAction, this.title, this.sixthAction, $composer2, b_2.q(1));
        return z0.a;
    }
}
