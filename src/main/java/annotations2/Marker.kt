/*
 * Declares an empty marker interface annotated with f1_2.
 */
package annotations2

import i1.f1_2

@f1_2
interface Marker
