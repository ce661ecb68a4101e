/*
 * Value-parameter annotation, kept in class files but hidden from runtime reflection.
 */
package app.annotations

@Target(AnnotationTarget.VALUE_PARAMETER)
@Retention(AnnotationRetention.BINARY)
annotation class ParameterAnnotation
