package app.telemetry;

import java.util.concurrent.atomic.AtomicBoolean;

import app.serial.ExitCallback;

public final class ExitScanState {

    public final EventBuffer storage;
    public final String key;
    public final long durationMillis;
    public final ExitCallback callback;
    /**
     * Starts false; the atomic flag lets exactly one caller switch it to true.
     */
    public final AtomicBoolean started;
    /**
     * volatile makes a write on one thread visible to readers on others; it starts empty, not
     * null.
     */
    public volatile String lastValue;

    public ExitScanState(EventBuffer eventBuffer, String key, long durationMillis, ExitCallback exitCallback) {
        this.storage = eventBuffer;
        this.key = key;
        this.durationMillis = durationMillis;
        this.callback = exitCallback;
        this.started = new AtomicBoolean(false);
        this.lastValue = "";
    }
}
