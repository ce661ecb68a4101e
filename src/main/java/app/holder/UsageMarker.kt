/*
 * Marker annotation for functions, type parameters and types; it is kept in compiled output only.
 */
package app.holder

@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.FUNCTION, AnnotationTarget.TYPE_PARAMETER, AnnotationTarget.TYPE)
@i1.o_2
annotation class UsageMarker
