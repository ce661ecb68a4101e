/*
 * Renders one step of a five-step score as an i5.b call, with a look that depends on whether
 * $serviceId is within $time. When $serviceId is at most $time, the active style and a highlighted
 * tint are used; otherwise the inactive style and the s_3 tint are used. Selector 0 shows a short
 * label such as "3 из 5" with no modifier. Any other selector shows "Оценка 3 из 5" with
 * h2_2.l(r_2.b, 36).
 */
package app.support.ui;

import androidx.compose.foundation.layout.h2_2;
import app.format.TextHelpers;
import app.http.ExceptionAggregator;
import app.util.hash.ColorUtils;
import app.work.AppContext;
import app.booking.ui.i5;
import app.booking.ui.v1_2;
import app.booking.ui.w1_2;
import i1.v_2;
import app.holder.e_2;
import lf.p_2;
import qe.z0;
import w1.r_2;

public final class ScoreLabelLambda implements p_2 {
    public final /* synthetic */ int $$default;
    public final /* synthetic */ int $serviceId;
    public final /* synthetic */ int $time;

    public ScoreLabelLambda(int i, int i2, int i3) {
        this.$$default = i3;
        this.$serviceId = i;
        this.$time = i2;
    }

    @Override // lf.p_2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.$$default) {
            case 0:
                return invoke((v_2) obj, ((Number) obj2).intValue());
            default:
                return invoke((v_2) obj, ((Number) obj2).intValue());
        }
    }

    public final z0 invoke(v_2 $composer, int $force) {
        switch (this.$$default) {
            case 0:
                // When C returns false, nothing is drawn and w() runs instead; the result is z0.a
                // either way.
                if ($composer.C($force & 1, ($force & 3) != 2)) {
                    long tint;
                    // Example: $serviceId 3 with $time 4 gives 3 <= 4, so field j and activeStyle
                    // are used. $serviceId 5 with $time 4 gives s_3 and inactiveStyle. The same
                    // test is repeated below for the style, so both tests must change together.
                    if (this.$serviceId <= this.$time) {
                        // Each branch reads its tint between its own L key and D, and the two keys
                        // differ, so keep each pair matched when editing a branch.
                        $composer.L(1578854732);
                        tint = ((v1_2) $composer.q(w1_2.a)).j;
                        $composer.D();
                    } else {
                        $composer.L(1578950212);
                        tint = ((v1_2) $composer.q(w1_2.a)).s_3;
                        $composer.D();
                    }
                    e_2 second = this.$serviceId <= this.$time ? ExceptionAggregator.activeStyle() : AppContext.inactiveStyle();
                    i5.b(second, TextHelpers.concatIntAndString(this.$serviceId, " из 5"), null, tint, $composer, 0, 4);
                } else {
                    $composer.w();
                }
                return z0.a;
            default:
                if ($composer.C($force & 1, ($force & 3) != 2)) {
                    long tint2;
                    if (this.$serviceId <= this.$time) {
                        // This selector uses field a for the in-range tint instead of j; the
                        // out-of-range tint s_3 is shared with selector 0.
                        $composer.L(1866520507);
                        tint2 = ((v1_2) $composer.q(w1_2.a)).a;
                        $composer.D();
                    } else {
                        $composer.L(1866615026);
                        tint2 = ((v1_2) $composer.q(w1_2.a)).s_3;
                        $composer.D();
                    }
                    e_2 icon = this.$serviceId <= this.$time ? ExceptionAggregator.activeStyle() : AppContext.inactiveStyle();
                    // Flags 384 and 0 go with the non-null modifier here, whereas selector 0
                    // passes null with 0 and 4.
                    i5.b(icon, ColorUtils.concatIntBetween("Оценка ", this.$serviceId, " из 5"), h2_2.l(r_2.b, 36), tint2, $composer, 384, 0);
                } else {
                    $composer.w();
                }
                return z0.a;
        }
    }
}
