/*
 * Positions a popup from an offset that an n_2 supplies. An unspecified offset is replaced by the
 * last usable one. The result is the sum of the anchor's integer position, the rounded offset and
 * the alignment the stored layout function gives for the popup size.
 */
package androidx.compose.foundation.text.selection;

import app.http.NavHostKt;
import s3.IntOffset;
import s3.LayoutDirectionArg;
import s3.PackedValue;
import v3.OffsetCalculator;
import w1.LongLayoutFunction;

public final class l_2 implements OffsetCalculator {
    public final LongLayoutFunction b;
    public final n_2 c;
    /**
     * Last usable offset, starting at 0, so an unspecified offset on the first call contributes
     * nothing.
     */
    public long d;

    public l_2(LongLayoutFunction b, n_2 c) {
        this.b = b;
        this.c = c;
        this.d = 0L;
    }

    @Override
    public final long calculate(IntOffset intOffset, long windowSize, LayoutDirectionArg layoutDirectionArg, long popupSize) {
        long currentOffset = this.c.a();
        // an unspecified offset falls back to the last known one
        if ((0x7fffffff7fffffffL & currentOffset) == 9205357640488583168L) {
            currentOffset = this.d;
        }
        this.d = currentOffset;
        long aligned = this.b.invoke(popupSize, 0L, layoutDirectionArg);
        // Packs x into the high 32 bits and y into the low 32; for x=10, y=20 that is (10<<32)|20,
        // which is then added to the rounded offset and the alignment.
        return PackedValue.plus(PackedValue.plus((long) intOffset.x << 32 | intOffset.y & 0xffffffffL, NavHostKt.roundSize(currentOffset)), aligned);
    }
}
