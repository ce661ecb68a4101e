/*
 * Function-only marker annotation, stored in class files but not reflectively readable.
 */
package app.annotations

@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.BINARY)
annotation class MethodMarker
