/*
 * Groups the schedule screen's callbacks into one value, keyed by day index and slot.
 */
package app.work.ui

/**
 * Because the fields are lambdas, two instances are equal only when they hold the same function
 * objects.
 */
data class MasterServiceScheduleActions(
    val onBack: () -> Unit,
    val onRetry: () -> Unit,
    val onToggleDay: (Int) -> Unit,
    val onTimeChange: (Int, Boolean, String) -> Unit,
    val onSlotChange: (Int) -> Unit,
    val onSave: () -> Unit
)

/** The name the screen's pieces use. */
typealias ScheduleActions = MasterServiceScheduleActions
