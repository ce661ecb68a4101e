/*
 * Marker annotation with no allowed targets, stored in class files only.
 */
package app.annotations

@Target()
@Retention(AnnotationRetention.BINARY)
annotation class MarkerAnnotation
