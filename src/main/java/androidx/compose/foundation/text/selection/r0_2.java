/*
 * Holds two float constants, both 25, and a logger tagged "SelectionHandleInfo". It also has a
 * helper that moves a packed float pair's y half down by one.
 */
package androidx.compose.foundation.text.selection;

public abstract class r0_2 {
    public static final float a;
    public static final float b;
    public static final d3.TagLogger c;

    static {
        a = 25;
        b = a;
        c = new d3.TagLogger("SelectionHandleInfo");
    }

    public static final long a(long l) {
        float x = Float.intBitsToFloat((int) (l >> 32));
        // Only the low half changes: packed (3.0, 5.0) becomes (3.0, 4.0), and x keeps its exact
        // bits.
        float y = Float.intBitsToFloat((int) (l & 0xffffffffL)) - 1.0f;
        long xBits = Float.floatToRawIntBits(x);
        return Float.floatToRawIntBits(y) & 0xffffffffL | xBits << 32;
    }
}
