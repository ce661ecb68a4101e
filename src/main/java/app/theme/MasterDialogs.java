/*
 * Builds a change bitmask from its inputs, then either runs a ba.a layout that wraps a
 * BookingScreenLambda over the name and callback or skips it. Either way it stores a
 * LambdaDispatcher2 holding the same arguments on the result of W().
 */
package app.theme;

import app.schedule.BookingScreenLambda;
import app.ui.content.LambdaDispatcher2;

import androidx.compose.foundation.layout.h2_2;

import app.booking.ui.ba;

import i1.a0_2;
import i1.k3_2;
import i1.v_2;

import lf.a_2;

import r1.q_2;

import w1.r_2;
import w1.s_2;

public abstract class MasterDialogs {
    public static final void showMasterPrompt(final String masterName, final a_2 onBook, s_2 modifier, v_2 $composer, final int $changed) {
        int $dirty;
        s_2 modifier2;
        a0_2 $composer2 = $composer.o(-409702836);
        // A parameter is compared only when its 3-bit slot in $changed is zero; a true comparison
        // sets 4, 32, 256 or 2048, and a false one sets 2, 16, 128 or 1024.
        if (($changed & 6) == 0) {
            $dirty = ($composer2.K("СервисПлюс") ? 4 : 2) | $changed;
        } else {
            $dirty = $changed;
        }
        if (($changed & 48) == 0) {
            $dirty |= $composer2.K("Найдите мастера, выберите услугу и запишитесь на удобное время.") ? 32 : 16;
        }
        if (($changed & 384) == 0) {
            $dirty |= $composer2.K(masterName) ? 256 : 128;
        }
        if (($changed & 3072) == 0) {
            $dirty |= $composer2.k(onBook) ? 2048 : 1024;
        }
        int $dirty1 = $dirty | 24576;
        // With $changed at 0 and every comparison false, $dirty is 1170, $dirty1 is 25746 and the
        // masked value is 9362, so C receives (0, false) and the else branch calls w() and keeps
        // the caller's modifier.
        if ($composer2.C(1 & $dirty1, ($dirty1 & 9363) != 9362)) {
            ba.a(h2_2.c, null, 0L, 0L, 0.0f, 0.0f, null, q_2.d(1513330215, new BookingScreenLambda(masterName, onBook), $composer2), $composer2, 12582912, 126);
            modifier2 = r_2.b;
        } else {
            $composer2.w();
            modifier2 = modifier;
        }
        k3_2 endRestartGroup = $composer2.W();
        if (endRestartGroup != null) {
            endRestartGroup.d = new LambdaDispatcher2(masterName, onBook, modifier2, $changed, 21);
        }
    }
}
