/*
 * A two-argument callback over one state holder. Kind 0 is composable content: when composer.C
 * agrees, it remembers a StateSetter of kind 1, which writes FALSE to the same holder, and passes
 * it as the action to y7_2.i; otherwise it calls composer.w(). Any other kind takes two s3.n_2
 * values, computes where the middle of their overlap falls within the second one on each axis, and
 * stores the pair in the holder as a d2.z0.
 */
package app.ui.content;

import app.booking.ui.u5_2;
import app.booking.ui.y7_2;

public final class StateUpdater2 implements lf.p_2 {
    public final int kind;
    public final i1.i2_2 state;

    public StateUpdater2(i1.i2_2 state, int kind) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        int kind = this.kind;
        qe.z0 unitValue = qe.z0.a;
        i1.i2_2 state = this.state;
        switch (kind) {
            case 0:
                {
                    i1.v_2 composer = (i1.v_2) first;
                    int intValue = (Integer) second;
                    // The low bit of the change mask and whether its two low bits differ from 2
                    // decide the call; for example, mask 2 gives 0 and false, while mask 3 gives 1
                    // and true.
                    if (composer.C(intValue & 1, (intValue & 3) != 2)) {
                        Object rememberedValue = composer.f();
                        // A new StateSetter is created and handed to composer.E only when f()
                        // returns i1.u_2.a; otherwise the object returned by f() is reused.
                        if (rememberedValue == i1.u_2.a) {
                            rememberedValue = new StateSetter(state, 1);
                            composer.E(rememberedValue);
                        }
                        y7_2.i((lf.a_2) rememberedValue, null, false, null, null, null, MasterProfileScreens.dismissButtonContent, composer, 805306374, 510);
                    } else {
                        composer.w();
                    }
                    return unitValue;
                }
            default:
                {
                    s3.n_2 intRect = (s3.n_2) first;
                    s3.n_2 intRect2 = (s3.n_2) second;
                    float minSize = u5_2.a;
                    // Fraction of intRect2 at the middle of its overlap with intRect; 1 when it lies fully before, 0 when fully after
                    float newX = intRect2.a < intRect.c ? (intRect2.c > intRect.a ? intRect2.c() == 0 ? 0.0F : (float) ((Math.min(intRect.c, intRect2.c) + Math.max(intRect.a, intRect2.a)) / 2 - intRect2.a) / intRect2.c() : 1.0F) : 0.0F;
                    // The vertical axis uses b and d. For example, intRect b=0, d=10 with intRect2
                    // b=5, d=20 gives an overlap midpoint of (10+5)/2 = 7 in integer division,
                    // then 7-5 = 2, which is divided by intRect2.b(). The halving drops any .5.
                    float newY = intRect2.b < intRect.d ? (intRect2.d > intRect.b ? intRect2.b() == 0 ? 0.0F : (float) ((Math.min(intRect.d, intRect2.d) + Math.max(intRect.b, intRect2.b)) / 2 - intRect2.b) / intRect2.b() : 1.0F) : 0.0F;
                    long offset = d2.s0_2.h(newX, newY);
                    // Each call stores a new d2.z0 built from the two fractions combined by
                    // d2.s0_2.h.
                    state.setValue(new d2.z0(offset));
                    return unitValue;
                }
        }
    }
}
