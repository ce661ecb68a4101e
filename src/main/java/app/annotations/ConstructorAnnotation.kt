/*
 * Constructor and function annotation, kept in class files but invisible to reflection.
 */
package app.annotations

@Target(AnnotationTarget.FUNCTION, AnnotationTarget.CONSTRUCTOR)
@Retention(AnnotationRetention.BINARY)
annotation class ConstructorAnnotation
