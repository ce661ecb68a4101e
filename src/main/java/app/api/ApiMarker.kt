/*
 * Marker interface annotated with p_2 that declares no members of its own.
 */
package app.api

import w1.p_2

@p_2
interface ApiMarker
