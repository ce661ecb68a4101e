/*
 * Groups nineteen callbacks into one value that is passed down the journal UI, as
 * MasterJournalBoxLambda does when it hands it to DayColumns and reads onFocusHandled and
 * onViewWeek from it.
 */
package app.booking

/**
 * onOpenBooking and onCreateBookingAt are nullable, so any caller must handle the case where no
 * handler is supplied.
 */
data class MasterJournalActions(
    val onPreviousWeek: () -> Unit,
    val onNextWeek: () -> Unit,
    val onSelectDate: (String) -> Unit,
    val onSelectBoardDays: (Int) -> Unit,
    val onOpenDay: (String) -> Unit,
    val onOpenBooking: ((String) -> Unit)?,
    val onCreateBooking: (String) -> Unit,
    val onCreateBookingAt: ((String, Int) -> Unit)?,
    val onOpenImport: (String) -> Unit,
    val onOpenAccount: () -> Unit,
    val onOpenVisibility: () -> Unit,
    val onOpenSubscription: () -> Unit,
    val onRetry: () -> Unit,
    val onOpenNotifications: () -> Unit,
    val onViewWeek: (String) -> Unit,
    val onFocusDate: (String?) -> Unit,
    val onFocusHandled: () -> Unit,
    val onRefresh: () -> Unit,
    val onLoggedOut: () -> Unit,
)
