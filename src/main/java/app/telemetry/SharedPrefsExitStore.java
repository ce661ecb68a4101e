/*
 * Keeps the last exit timestamp under last_exit_ts in the telemetry SharedPreferences file.
 */
package app.telemetry;

import android.content.Context;
import android.content.SharedPreferences;

public final class SharedPrefsExitStore implements LastSentStore {

    public final SharedPreferences preferences;

    public SharedPrefsExitStore(Context context) {
        this.preferences = context.getSharedPreferences("telemetry", 0);
    }

    @Override
    public final void writeLastSent(long value) {
        // commit writes synchronously; its success result is ignored.
        this.preferences.edit().putLong("last_exit_ts", value).commit();
    }

    @Override
    public final long read() {
        // A missing key reads as 0, which ProcessExitReader treats as a first run.
        return this.preferences.getLong("last_exit_ts", 0L);
    }
}
