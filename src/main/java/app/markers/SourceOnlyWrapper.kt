/*
 * Declares a source-only annotation whose uses require opting in to ClassRetainedFlag.
 */
package app.markers

@Retention(value = AnnotationRetention.SOURCE)
@MustBeDocumented
@ClassRetainedFlag
annotation class SourceOnlyWrapper
