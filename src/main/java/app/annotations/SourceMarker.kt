/*
 * Marker annotation with no allowed targets, discarded by the compiler.
 */
package app.annotations

@Target()
@Retention(AnnotationRetention.SOURCE)
annotation class SourceMarker
