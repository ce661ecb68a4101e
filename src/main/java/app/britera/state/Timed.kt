/*
 * Sealed interface whose implementers expose a Long timeMillis value.
 */
package app.britera.state

public sealed interface Timed {
    public val timeMillis: Long
}
