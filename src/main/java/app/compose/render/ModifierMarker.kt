/*
 * Marker interface extending core Marker that declares no members of its own.
 */
package app.compose.render

import core.Marker

interface ModifierMarker : Marker
