/*
 * Annotation retained at runtime so reflection can see it; also carries i_2.
 */
package markers2

import qe.i_2

@Retention(AnnotationRetention.RUNTIME)
@i_2
annotation class RuntimeMarker
