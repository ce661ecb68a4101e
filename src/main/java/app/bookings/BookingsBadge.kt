/*
 * Pairs badge text with a StatusTone and compares by value.
 */
package app.bookings

data class BookingsBadge(
    val label: String,
    val tone: StatusTone,
)
