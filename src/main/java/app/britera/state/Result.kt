/*
 * Sealed result type, covariant in T, so Result<Nothing> is a subtype of every Result<T>.
 */
package app.britera.state

public sealed interface Result<out T>
