/*
 * Holder for one exit scan's event buffer, key, duration and timestamp callback, plus a started
 * flag and the last value seen.
 */
package app.telemetry;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.jvm.functions.Function0;

public final class ExitScanState {

    public final EventBuffer storage;
    public final String key;
    public final long durationMillis;
    public final Function0<Long> callback;
    /**
     * started begins false; as an AtomicBoolean it, and lastValue as a volatile field, can be read
     * and updated across threads without a lock.
     */
    public final AtomicBoolean started;
    public volatile String lastValue;

    public ExitScanState(EventBuffer eventBuffer, String key, long durationMillis, Function0<Long> exitCallback) {
        this.storage = eventBuffer;
        this.key = key;
        this.durationMillis = durationMillis;
        this.callback = exitCallback;
        this.started = new AtomicBoolean(false);
        this.lastValue = "";
    }
}
