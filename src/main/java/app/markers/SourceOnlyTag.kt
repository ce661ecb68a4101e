/*
 * Declares a documented annotation that is dropped after compilation, absent from class files.
 */
package app.markers

@Retention(value = AnnotationRetention.SOURCE)
@MustBeDocumented
annotation class SourceOnlyTag
