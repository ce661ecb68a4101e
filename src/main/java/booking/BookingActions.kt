/*
 * Bundles the booking screen's callbacks into one value, so UI code receives every user action,
 * including navigation, retries, offer, quantity, date and slot choices, as a single parameter.
 */
package booking

data class BookingActions(
    val onBack: () -> Unit,
    val onRetry: () -> Unit,
    val onToggleOffer: (String) -> Unit,
    val onQuantityChange: (String, String) -> Unit,
    val onContinueWorks: () -> Unit,
    val onLoadSlots: () -> Unit,
    val onRetrySlots: () -> Unit,
    val onSelectDate: (String) -> Unit,
    val onSelectSlot: (String) -> Unit,
    val onContinueConfirm: () -> Unit,
    val onCreate: () -> Unit,
    val onBookings: () -> Unit,
    val onHome: () -> Unit,
)
