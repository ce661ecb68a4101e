/*
 * Function-only annotation, kept in class files but hidden from runtime reflection.
 */
package app.annotations

@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.BINARY)
annotation class MethodAnnotation
