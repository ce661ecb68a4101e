/*
 * Function-only flag annotation, kept in class files, not visible to reflection.
 */
package app.annotations

@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.BINARY)
annotation class MethodFlag
