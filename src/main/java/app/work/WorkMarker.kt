package app.work

import kotlin.annotation.AnnotationRetention.BINARY
import kotlin.annotation.AnnotationTarget.CLASS
import kotlin.annotation.AnnotationTarget.FUNCTION

/**
 * Marks declarations whose use requires an explicit opt-in.
 */
@RequiresOptIn
@Retention(BINARY)
@Target(CLASS, FUNCTION)
public annotation class WorkMarker
