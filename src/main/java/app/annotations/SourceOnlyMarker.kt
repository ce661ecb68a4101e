/*
 * Marker annotation with no allowed targets, existing only in source.
 */
package app.annotations

@Target()
@Retention(AnnotationRetention.SOURCE)
annotation class SourceOnlyMarker
