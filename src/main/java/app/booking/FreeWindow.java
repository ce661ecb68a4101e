/*
 * Describes a free window by a start minute and a minutes value, which Bounds callers receive as
 * its min and max. Equality and hash use both fields.
 */
package app.booking;

public final class FreeWindow implements Bounds {
    public final int minutes;
    public final int startMinute;

    public FreeWindow(int startMinute2, int minutes2) {
        this.startMinute = startMinute2;
        this.minutes = minutes2;
    }

    @Override
    public final int getMin() {
        return this.startMinute;
    }

    @Override
    public final int getMax() {
        return this.minutes;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FreeWindow)) {
            return false;
        }
        FreeWindow freeWindow = (FreeWindow) obj;
        return this.startMinute == freeWindow.startMinute && this.minutes == freeWindow.minutes;
    }

    @Override
    public final int hashCode() {
        // Example: startMinute 540 and minutes 60 hash to 540 * 31 + 60 = 16800.
        return (Integer.hashCode(this.startMinute) * 31) + Integer.hashCode(this.minutes);
    }

    @Override
    public final String toString() {
        return "FreeWindow(startMinute=" + this.startMinute + ", minutes=" + this.minutes + ")";
    }
}
