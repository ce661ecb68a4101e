/*
 * Groups the callbacks of a master's day screen: back, retry, and opening or creating a booking
 * from a String argument.
 */
package app.booking

data class MasterDayActions(
    val onBack: () -> Unit,
    val onRetry: () -> Unit,
    val onOpenBooking: (String) -> Unit,
    val onCreateBooking: (String) -> Unit,
)
