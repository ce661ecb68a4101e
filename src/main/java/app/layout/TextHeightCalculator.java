package app.layout;

public abstract class TextHeightCalculator {
    public static final String SAMPLE_TEXT = kotlin.text.w_2.U(10, "H");

    // Packs the two measured dimensions into one long: first in the high 32 bits, second in the low 32 bits.
    public static final long measureHeight(g3.v0_2 textStyle, s3.c_2 density, j3.e_2 fontFamilyResolver, String text, int maxLines) {
        g3.a_2 paragraph = g3.z_2.a(
                text,
                textStyle,
                s3.b_2.b(0, 0, 15),
                density,
                fontFamilyResolver,
                maxLines,
                64);
        n3.c_2 layout = (n3.c_2) paragraph.c;
        // The mask stops a negative second value from sign-extending over the high half; unmasked,
        // -1 would set all 64 bits.
        return (((long) k0.l0_2.i(layout.b())) << 32) | (k0.l0_2.i(paragraph.d()) & 0xffffffffL);
    }

    /**
     * Lays out SAMPLE_TEXT with maxLines 1, so the result reflects a single line in this style and
     * density.
     */
    public static long measureSample(g3.v0_2 textStyle, s3.c_2 density, j3.e_2 fontFamilyResolver) {
        return measureHeight(textStyle, density, fontFamilyResolver, SAMPLE_TEXT, 1);
    }
}
