/*
 * Value pair of the events found in one exit scan and the timestamp that scan reached; equality,
 * hashing and text are all built from both.
 */
package app.telemetry;

import java.util.List;

public final class ExitScanResult {

    public final Object events;

    public final long timestamp;

    public ExitScanResult(List list, long timestamp) {
        this.events = list;
        this.timestamp = timestamp;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ExitScanResult)) {
            return false;
        }
        ExitScanResult exitScanResult = (ExitScanResult) obj;
        // events is compared with its own equals, so two lists with equal items in equal order
        // match; a null events throws here and in hashCode.
        return this.events.equals(exitScanResult.events) && this.timestamp == exitScanResult.timestamp;
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(this.timestamp) + (this.events.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "ExitScan(events=" + this.events + ", timestamp=" + this.timestamp + ")";
    }
}
