/*
 * Holds a start minute and an end minute as a value object, compared and hashed by both.
 * BoardColumnLayout folds it into its own equality and hash.
 */
package app.booking;

public final class MasterBoardBounds {
    public final int endMinute;
    public final int startMinute;

    public MasterBoardBounds(int startMinute2, int endMinute2) {
        this.startMinute = startMinute2;
        this.endMinute = endMinute2;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MasterBoardBounds)) {
            return false;
        }
        MasterBoardBounds masterBoardBounds = (MasterBoardBounds) obj;
        return this.startMinute == masterBoardBounds.startMinute && this.endMinute == masterBoardBounds.endMinute;
    }

    @Override
    public final int hashCode() {
        // Example: 480 and 1200 hash to 480 * 31 + 1200 = 16080.
        return (Integer.hashCode(this.startMinute) * 31) + Integer.hashCode(this.endMinute);
    }

    @Override
    public final String toString() {
        return "MasterBoardBounds(startMinute=" + this.startMinute + ", endMinute=" + this.endMinute + ")";
    }
}
