/*
 * Deprecated generic marker interface that declares no members.
 */
package app.markers4;

@Deprecated
public interface DeprecatedMarker<T> {
}
