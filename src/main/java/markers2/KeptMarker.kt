/*
 * Empty interface carrying both q4_2 and the runtime-retained RuntimeMarker annotation.
 */
package markers2

import i1.q4_2

@q4_2
@RuntimeMarker
interface KeptMarker {
}
