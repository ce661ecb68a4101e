/*
 * Marker interface that extends ModifierMarker and declares no members of its own.
 */
package app.compose.render

interface CompositionMarker : ModifierMarker
