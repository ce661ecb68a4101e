package app.ota.verify

/**
 * Annotation with no members, kept in class files but not visible through reflection.
 */
@Retention(AnnotationRetention.BINARY)
@pe.d_2
@re.d_2
annotation class RetainedMarker
