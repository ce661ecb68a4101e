/*
 * Batch source that TelemetryUploader drains with takeBatch, then pauses with a positive batch
 * timestamp.
 */
package app.telemetry

internal interface BatchSource {
    fun takeBatch(): ExitScanResult
    fun pause(timestamp: Long)
}
