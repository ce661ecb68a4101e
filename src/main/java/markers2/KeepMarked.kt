/*
 * Empty interface with no members, marked only by the q4_2 annotation.
 */
package markers2

import i1.q4_2

@q4_2
interface KeepMarked {
}
