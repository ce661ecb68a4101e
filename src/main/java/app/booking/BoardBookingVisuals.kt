/*
 * Holds the container, content and optional border colors for one board booking.
 */
package app.booking

import androidx.compose.ui.graphics.Color

data class BoardBookingVisuals(
    val container: Color,
    val content: Color,
    val border: Color?,
)
