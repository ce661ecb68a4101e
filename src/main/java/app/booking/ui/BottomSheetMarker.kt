/*
 * Marker interface that Compose treats as stable for recomposition skipping.
 */
package app.booking.ui

import androidx.compose.runtime.Stable

@Stable
interface BottomSheetMarker
