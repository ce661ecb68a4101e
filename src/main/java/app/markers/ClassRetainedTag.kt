/*
 * Declares an opt-in marker annotation kept in class files, unavailable at runtime.
 */
package app.markers

@Retention(value = AnnotationRetention.BINARY)
@MustBeDocumented
@RequiresOptIn
annotation class ClassRetainedTag
