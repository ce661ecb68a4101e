/*
 * Holds one Long timestamp, read back with read and replaced with writeLastSent.
 */
package app.telemetry

internal interface LastSentStore {
    fun read(): Long
    fun writeLastSent(timestamp: Long)
}
