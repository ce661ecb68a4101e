/*
 * Sealed interface exposing an optional description string to its implementers.
 */
package app.britera.state

public sealed interface Described {
    public val description: String?
}
