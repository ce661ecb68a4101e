/*
 * Holds a column's width, height and MasterBoardBounds as a value object whose equality, hash and
 * text all cover the three fields.
 */
package app.booking;

import app.util.hash.r_2;
import s.o0_2;
import s3.f_2;

public final class BoardColumnLayout {
    public final MasterBoardBounds bounds;
    public final float height;
    public final float width;

    public BoardColumnLayout(float width2, float height2, MasterBoardBounds bounds2) {
        this.width = width2;
        this.height = height2;
        this.bounds = bounds2;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BoardColumnLayout)) {
            return false;
        }
        BoardColumnLayout other = (BoardColumnLayout) obj;
        // Width and height are compared through f_2.a rather than ==, and bounds must be non-null
        // or equals and hashCode throw NullPointerException.
        return f_2.a(this.width, other.width) && f_2.a(this.height, other.height) && this.bounds.equals(other.bounds);
    }

    @Override
    public final int hashCode() {
        // The width hash times 31 goes to r_2.c together with height and 31, and the bounds hash
        // is added to what that returns.
        int widthHash = Float.hashCode(this.width) * 31;
        int combined = r_2.c(this.height, widthHash, 31);
        return this.bounds.hashCode() + combined;
    }

    @Override
    public final String toString() {
        return o0_2.n("BoardColumnLayout(width=", f_2.e(this.width), ", height=", f_2.e(this.height), ", bounds=").append(this.bounds)
                .append(")").toString();
    }
}
