/*
 * Function-only marker annotation with binary retention, absent from runtime reflection.
 */
package app.annotations

@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.BINARY)
annotation class MethodLevelMarker
