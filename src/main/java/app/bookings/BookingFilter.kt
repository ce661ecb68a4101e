package app.bookings

import androidx.compose.ui.graphics.Color

/** The two tabs of the bookings screen. */
enum class BookingFilter { UPCOMING, HISTORY }

/** Colour family of a booking's status chip. */
enum class StatusTone { SUCCESS, WARNING, ERROR, NEUTRAL }

/** A status chip's container and content colours. */
data class ColorPair(val container: Color, val content: Color)
