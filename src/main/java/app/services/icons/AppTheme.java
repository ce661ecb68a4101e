/*
 * Builds one app-wide theme once, at class load, and hands it to the composable entry point. The
 * static block fills four constants: a light and a dark color set from ColorPalette longs, a shape
 * set of five sizes, and a typography set of thirteen styles made by textStyleWithSize. AppTheme
 * then picks the dark or light set from its flag and passes it to n5_2.b, together with the shared
 * shapes, the shared typography and the caller's content. Because the constants are static finals,
 * every call reuses the same objects, and the flag changes only which color set is used.
 */
package app.services.icons;

import app.work.ui.WorkScreenLambda;
import app.booking.ui.cc_2;
import app.booking.ui.n5_2;
import app.booking.ui.p8_2;
import app.booking.ui.v1_2;
import app.booking.ui.w1_2;
import g3.v0_2;
import h1.k_2;
import h1.t0_2;
import i1.a0_2;
import i1.k3_2;
import i1.v_2;
import j0.e_2;
import font.o_2;
import font.w_2;
import app.http.g0_2;
import r1.d_2;

public abstract class AppTheme {
    /**
     * Both color sets are fixed at class load, and AppTheme only chooses between them, so changing
     * a color means editing the static block or ColorPalette.
     */
    public static final v1_2 lightColors;
    public static final v1_2 darkColors;
    public static final p8_2 shapes;
    public static final cc_2 typography;

    static {
        long color01 = ColorPalette.color01;
        long color12 = ColorPalette.color12;
        long color04 = ColorPalette.color04;
        long color10 = ColorPalette.color10;
        long color02 = ColorPalette.color02;
        long color13 = ColorPalette.color13;
        long color15 = ColorPalette.color15;
        long color16 = ColorPalette.color16;
        long color27 = ColorPalette.color27;
        long color28 = ColorPalette.color28;
        long color05 = ColorPalette.color05;
        long color24 = ColorPalette.color24;
        long color11 = ColorPalette.color11;
        long color17 = ColorPalette.color17;
        long color31 = ColorPalette.color31;
        long color32 = ColorPalette.color32;
        long color20 = ColorPalette.color20;
        long color22 = ColorPalette.color22;
        long color43 = ColorPalette.color43;
        long color35 = ColorPalette.color35;
        long color36 = ColorPalette.color36;
        long color37 = ColorPalette.color37;
        // The 36 color arguments are positional and line up slot by slot with the first 36
        // arguments of darkColors, so a value added or moved here must move there too. color12 and
        // color10 each fill several slots, and the trailing 0 and 65520 are passed as given.
        lightColors = w1_2.d(color01, color12, color04, color10, color02, color13, color12, color15, color10, color16, color10, color27, color28, color05, color10, color12, color10, color24, color11, color01, color10, color12, color17, color12, color31, color32, color20, color22, color43, color12, ColorPalette.color38, color24, ColorPalette.color39, color37, color36, color35, 0, 65520);
        long color03 = ColorPalette.color03;
        long color14 = ColorPalette.color14;
        long color29 = ColorPalette.color29;
        long color30 = ColorPalette.color30;
        long color06 = ColorPalette.color06;
        long color09 = ColorPalette.color09;
        long color07 = ColorPalette.color07;
        long color25 = ColorPalette.color25;
        long color26 = ColorPalette.color26;
        long color18 = ColorPalette.color18;
        long color19 = ColorPalette.color19;
        long color33 = ColorPalette.color33;
        long color34 = ColorPalette.color34;
        long color21 = ColorPalette.color21;
        long color23 = ColorPalette.color23;
        long color42 = ColorPalette.color42;
        long color40 = ColorPalette.color40;
        long color08 = ColorPalette.color08;
        long color41 = ColorPalette.color41;
        // The variable numbering does not follow the order of use: the constructor below receives
        // these k_2 values in the order g, h, a, b, i, j, c, d, k, l, e, f.
        long token07 = k_2.g;
        long token08 = k_2.h;
        long token01 = k_2.a;
        long token02 = k_2.b;
        long token09 = k_2.i;
        long token10 = k_2.j;
        long token03 = k_2.c;
        long token04 = k_2.d;
        long token11 = k_2.k;
        long token12 = k_2.l;
        long token05 = k_2.e;
        long token06 = k_2.f;
        // Unlike lightColors, this set calls the v1_2 constructor directly with 48 arguments: the
        // 36 colors followed by the twelve k_2 tokens. color01 and color02 trade the first and
        // fifth slots between the two sets.
        darkColors = new v1_2(color02, color10, color03, color04, color01, color14, color10, color13, color15, color16, color10, color29, color30, color06, color09, color07, color09, color25, color26, color02, color09, color06, color18, color19, color33, color34, color21, color23, color43, color42, color40, color08, color41, color42, color06, color40, token07, token08, token01, token02, token09, token10, token03, token04, token11, token12, token05, token06);
        // Five sizes in rising order, 4, 10, 16, 24 and 32, each passed through e_2.b.
        shapes = new p8_2(e_2.b(4), e_2.b(10), e_2.b(16), e_2.b(24), e_2.b(32));
        // Three weights are shared: headingWeight for the first seven styles, bodyWeight for the
        // next three and labelWeight for the last three.
        o_2 headingWeight = o_2.l;
        o_2 bodyWeight = o_2.j;
        o_2 labelWeight = o_2.k;
        // Each style is a t0_2 base given a size and then a line height. Sizes fall from 36 to 11,
        // and every line height is larger than its size, for example 36 with 44 and 11 with 16.
        // The trailing 3 is passed as given.
        typography = new cc_2(textStyleWithSize(t0_2.f, 36, 44, headingWeight), textStyleWithSize(t0_2.g, 32, 40, headingWeight), textStyleWithSize(t0_2.h, 28, 36, headingWeight), textStyleWithSize(t0_2.i, 24, 32, headingWeight), textStyleWithSize(t0_2.m, 22, 28, headingWeight), textStyleWithSize(t0_2.n, 16, 24, headingWeight), textStyleWithSize(t0_2.o, 14, 20, headingWeight), textStyleWithSize(t0_2.a, 16, 24, bodyWeight), textStyleWithSize(t0_2.b, 14, 20, bodyWeight), textStyleWithSize(t0_2.c, 12, 16, bodyWeight), textStyleWithSize(t0_2.j, 14, 20, labelWeight), textStyleWithSize(t0_2.k, 12, 16, labelWeight), textStyleWithSize(t0_2.l, 11, 16, labelWeight), 3);
    }

    /**
     * darkTheme true selects darkColors and false selects lightColors; shapes and typography are
     * the same either way.
     */
    public static final void AppTheme(boolean darkTheme, d_2 content, v_2 $composer, int $changed) {
        a0_2 Composer2 = $composer.o(-1613637592);
        // Example: with $changed 0 and Composer2.d(darkTheme) true, $dirty is 4, and ($dirty & 19)
        // is 0, which is not 18, so that test holds and the body can run. When C returns false,
        // the body is skipped and only w() runs.
        int $dirty = (Composer2.d(darkTheme) ? 4 : 2) | $changed;
        if (Composer2.C(1 & $dirty, ($dirty & 19) != 18)) {
            Composer2.u0();
            // When bit 1 of $changed is set and d0() is false, w() runs before V(); the color
            // choice and the n5_2.b call still follow.
            if (($changed & 1) != 0 && !Composer2.d0()) {
                Composer2.w();
            }
            Composer2.V();
            v1_2 colorsToUse = darkTheme ? darkColors : lightColors;
            // content is forwarded as is and is not invoked here; 3504 is passed unchanged.
            n5_2.b(colorsToUse, shapes, typography, content, Composer2, 3504);
        } else {
            Composer2.w();
        }
        // W() may return null. Only when it does not is a WorkScreenLambda stored in its d field,
        // capturing the same darkTheme, content and $changed with selector 6, so those inputs stay
        // paired with this call.
        k3_2 scopeUpdateScope = Composer2.W();
        if (scopeUpdateScope != null) {
            scopeUpdateScope.d = new WorkScreenLambda(darkTheme, content, $changed, 6);
        }
    }

    /**
     * Returns a copy of the given base style with size and lineHeight each passed through g0_2.k,
     * plus the given fontWeight and w_2.b. The zero longs, the null and 16646105 are fixed. For
     * example, t0_2.f with 36, 44 and headingWeight gives the first typography style.
     */
    public static final v0_2 textStyleWithSize(v0_2 $this$textStyleWithSize, int size, int lineHeight, o_2 fontWeight) {
        return v0_2.a($this$textStyleWithSize, 0L, g0_2.k(size), fontWeight, w_2.b, 0L, g0_2.k(lineHeight), null, 16646105);
    }
}
