/*
 * Bundles every callback of the booking detail screen into one immutable value, so the screen
 * takes its actions as a single parameter. Most dialogs follow the same pattern: open, change,
 * dismiss, then commit. This holds for cancel, reschedule, duration, price, quantity, items and
 * client. Change callbacks carry the raw entered text or an index, while commit callbacks take no
 * arguments, so whoever supplies them must keep the draft values between calls.
 */
package app.booking

import com.fenveza.core.model.MasterClient

/**
 * Only the last six members have defaults, and those are no-op lambdas, so constructors may leave
 * them out and those buttons then do nothing.
 */
data class BriteRaActions(
    val onBack: () -> Unit,
    val onRetry: () -> Unit,
    val onConfirm: () -> Unit,
    val onComplete: () -> Unit,
    val onNoShow: () -> Unit,
    val onOpenCancel: () -> Unit,
    val onDismissCancel: () -> Unit,
    val onCancelReasonChange: (String) -> Unit,
    val onCancel: () -> Unit,
    val onOpenReschedule: () -> Unit,
    val onDismissReschedule: () -> Unit,
    val onRescheduleDate: (String) -> Unit,
    val onRescheduleSlot: (String) -> Unit,
    val onReschedule: () -> Unit,
    val onOpenDuration: () -> Unit,
    val onDismissDuration: () -> Unit,
    val onDurationChange: (String) -> Unit,
    val onDuration: () -> Unit,
    val onOpenPrice: () -> Unit,
    val onDismissPrice: () -> Unit,
    val onPriceChange: (String) -> Unit,
    val onPrice: () -> Unit,
    val onOpenQuantity: () -> Unit,
    val onDismissQuantity: () -> Unit,
    val onQuantityChange: (String, String) -> Unit,
    val onQuantity: () -> Unit,
    val onOpenItems: () -> Unit,
    val onDismissItems: () -> Unit,
    val onToggleItem: (Int) -> Unit,
    val onItemQuantityChange: (Int, String) -> Unit,
    val onItems: () -> Unit,
    val onDismissPendingQueued: () -> Unit,
    val onOpenClient: () -> Unit,
    val onDismissClient: () -> Unit,
    val onClientQueryChange: (String) -> Unit,
    val onSearchClient: () -> Unit,
    val onPickClient: (MasterClient) -> Unit,
    val onClientNameChange: (String) -> Unit,
    val onClientPhoneChange: (String) -> Unit,
    val onSaveClient: () -> Unit,
    // The booking screen's (bookingScreen) edit and note dialogs, which no action of the view model
    // has: they stay closed.
    val onEdit: () -> Unit = {},
    val onDismissEdit: () -> Unit = {},
    val onSaveEdit: () -> Unit = {},
    val onNote: () -> Unit = {},
    val onDismissNote: () -> Unit = {},
    val onSaveNote: () -> Unit = {},
)
