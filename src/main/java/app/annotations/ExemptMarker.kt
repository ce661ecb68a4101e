/*
 * Marker annotation with no allowed targets, binary retention, not reflectively visible.
 */
package app.annotations

@Target()
@Retention(AnnotationRetention.BINARY)
annotation class ExemptMarker
