/*
 * Repeatable source-only annotation for classes, constructors and functions, dropped at
 * compilation.
 */
package app.annotations

@Repeatable
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.CONSTRUCTOR, AnnotationTarget.FUNCTION, AnnotationTarget.CLASS)
annotation class RepeatableAnnotation
