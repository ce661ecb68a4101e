/*
 * Keeps the pending telemetry events as one JSON string in the private "telemetry" preferences.
 * Every write replaces the whole list, so callers that read, change and write back must lock
 * around both calls themselves.
 */
package app.telemetry

import android.content.Context
import com.fenveza.core.model.TelemetryEvent
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

internal class PrefsEventQueue(
    context: Context,
    private val serializer: Json,
) : EventQueue {
    private val store = context.getSharedPreferences("telemetry", Context.MODE_PRIVATE)

    override fun read(): List<TelemetryEvent> {
        val raw = store.getString(KEY_QUEUE, null) ?: return emptyList()
        // A missing key and an undecodable string both give an empty list, and the next write then
        // overwrites the bad data.
        val result = runCatching { serializer.decodeFromString<List<TelemetryEvent>>(raw) }
        return result.getOrElse { emptyList() }
    }

    override fun write(events: List<TelemetryEvent>) {
        val payload = serializer.encodeToString(events)
        // commit blocks until the change is on disk.
        store.edit().putString(KEY_QUEUE, payload).commit()
    }

    private companion object {
        const val KEY_QUEUE = "queue"
    }
}
