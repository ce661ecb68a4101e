/*
 * Marker interface carrying TypeAnnotation; it declares no members.
 */
package app.cache2

import app.annotation2.TypeAnnotation

@TypeAnnotation
interface OutboxEntityMarker
