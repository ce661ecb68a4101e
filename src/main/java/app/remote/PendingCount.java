/*
 * Holds a single remaining count and compares and hashes instances by that count alone.
 */
package app.remote;

import app.util.hash.ColorUtils;

public final class PendingCount implements AccountViewModel {
    public final int pendingCount;

    public PendingCount(int pendingCount) {
        this.pendingCount = pendingCount;
    }

    @Override
    public final boolean equals(Object other) {
        // Identity returns true at once. Otherwise equality needs the same type and the same
        // pendingCount.
        if (this != other) {
            if (other instanceof PendingCount) {
                PendingCount that = (PendingCount) other;
                if (this.pendingCount == that.pendingCount) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Adds a fixed offset to the count's hash, so equal counts still give equal hashes.
        return Integer.hashCode(this.pendingCount) + 148495395;
    }

    @Override
    public final String toString() {
        return ColorUtils.concatIntBetween("Remaining(message=Часть записей отправить не удалось. Проверьте очередь., pendingCount=", this.pendingCount, ")");
    }
}
