/*
 * Contract for reading and replacing the whole list of pending telemetry events.
 */
package app.telemetry

import com.fenveza.core.model.TelemetryEvent

internal interface EventQueue {
    fun read(): List<TelemetryEvent>
    fun write(events: List<TelemetryEvent>)
}
