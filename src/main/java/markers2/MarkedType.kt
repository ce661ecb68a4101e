/*
 * Empty interface tagged with RuntimeMarker, which reflection can read at runtime.
 */
package markers2

@RuntimeMarker
interface MarkedType {
}
