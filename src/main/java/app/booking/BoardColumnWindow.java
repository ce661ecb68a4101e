/*
 * Holds a start and end column index, compared and hashed by both values. VisibleWindowProvider
 * caps end at count - 1 and returns (0, -1) when the count is not positive.
 */
package app.booking;

public final class BoardColumnWindow {
    public final int end;
    public final int start;

    public BoardColumnWindow(int start2, int end2) {
        this.start = start2;
        this.end = end2;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BoardColumnWindow)) {
            return false;
        }
        BoardColumnWindow boardColumnWindow = (BoardColumnWindow) obj;
        return this.start == boardColumnWindow.start && this.end == boardColumnWindow.end;
    }

    @Override
    public final int hashCode() {
        // Example: start 1 and end 8 hash to 1 * 31 + 8 = 39.
        return (Integer.hashCode(this.start) * 31) + Integer.hashCode(this.end);
    }

    @Override
    public final String toString() {
        return "BoardColumnWindow(start=" + this.start + ", end=" + this.end + ")";
    }
}
