/*
 * Marker annotation with Kotlin's default targets, stored in class files, not reflectively
 * visible.
 */
package app.annotations

@Retention(AnnotationRetention.BINARY)
annotation class RetainedMarker
