package app.booking

import java.time.LocalDate

/**
 * Callbacks for the master journal screens. onOpenBooking is the only nullable one, so a caller
 * may pass null instead of a handler.
 */
data class MasterJournalActions(
    val onPreviousWeek: () -> Unit,
    val onNextWeek: () -> Unit,
    val onSelectDate: (LocalDate) -> Unit,
    val onSelectBoardDays: (Int) -> Unit,
    val onOpenDay: (LocalDate) -> Unit,
    val onOpenBooking: ((String) -> Unit)?,
    val onCreateBooking: (LocalDate) -> Unit,
    val onCreateBookingAt: (LocalDate, Int) -> Unit,
    val onOpenImport: (String) -> Unit,
    val onOpenAccount: () -> Unit,
    val onOpenVisibility: () -> Unit,
    val onOpenSubscription: () -> Unit,
    val onRetry: () -> Unit,
    val onOpenNotifications: () -> Unit,
    val onViewWeek: (LocalDate) -> Unit,
    val onFocusDate: (LocalDate?) -> Unit,
    val onFocusHandled: () -> Unit,
    val onRefresh: () -> Unit,
    val onLoggedOut: () -> Unit,
)
