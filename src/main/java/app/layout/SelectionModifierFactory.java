/*
 * Three-argument function that extends a modifier using a draw block built from a color read
 * through the composer.
 */
package app.layout;

import androidx.compose.foundation.text.selection.x1_2;
import androidx.compose.foundation.text.selection.y1_2;

import app.booking.CacheActionFunction;

public final class SelectionModifierFactory implements lf.q_2 {
    public static final SelectionModifierFactory INSTANCE = new SelectionModifierFactory();

    @Override
    public final Object d(Object modifier, Object composer, Object i) {
        w1.s_2 m = (w1.s_2) modifier;
        i1.v_2 c = (i1.v_2) composer;
        ((Number) i).intValue();
        // The work is opened with c.L(-2126899193) and closed with c.D() just before returning.
        c.L(-2126899193);
        long color = ((x1_2) c.q(y1_2.a)).a;
        boolean invalid = c.i(color);
        Object rememberedValue = c.f();
        // A new CacheActionFunction(3, color) is created and stored only when c.i(color) is true
        // or the slot still holds i1.u_2.a. Otherwise the stored block is reused.
        if (invalid || rememberedValue == i1.u_2.a) {
            rememberedValue = new CacheActionFunction(3, color);
            c.E(rememberedValue);
        }
        lf.l_2 drawBlock = (lf.l_2) rememberedValue;
        // The draw block is wrapped by a_2.b on w1.r_2.b, and that result is chained onto the
        // incoming modifier with E.
        w1.s_2 result = m.E(androidx.compose.ui.draw.a_2.b(w1.r_2.b, drawBlock));
        c.D();
        return result;
    }
}
