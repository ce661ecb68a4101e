/*
 * Loads a master's slots for a window of upcoming dates and folds them into the shared booking UI
 * state. On success it picks the selected date and start slot, and a still-bookable earlier pick
 * wins over the earliest slot at or after the view model's pending start minute. It then clears
 * those one-shot fields and calls selectDay with the committed date. On failure it empties the
 * slots and stores an error message.
 */
package app.booking.ui

import app.booking.BookingViewModel2
import app.booking.MasterManualBookingUiState
import app.booking.MasterManualRestoredSlot
import app.booking.availableDates
import app.booking.currentMinuteOfDay
import app.booking.isSlotBookable
import app.booking.bookingErrorMessage as slotsErrorMessage
import app.booking.todayDate
import app.booking.upcomingDates
import com.fenveza.core.model.masterClockMinute
import kotlinx.coroutines.flow.update
import app.britera.state.Failure as ApiFailure
import app.britera.state.Success as ApiSuccess

suspend fun loadBookingSlots(
    sharedViewModel: BookingViewModel2,
    state: MasterManualBookingUiState,
    serviceTimeStyle: Int,
) {
    val dateChoice = state.selectedDate
    val uiState = sharedViewModel.uiState
    // Set before the suspending load, so the loading flag is on and any old error is gone while
    // the request runs.
    uiState.update { it.copy(slotsLoading = true, slotsError = null) }
    val today = uiState.value.todayDate.ifBlank { todayDate() }
    // The window is built from state.date, or from the selected date when that is blank, and its
    // first and last entries bound the request.
    val supportedSpecificDates = upcomingDates(state.date.ifBlank { dateChoice }, today)
    val repository = sharedViewModel.repository
    val mId = state.masterId
    val result = repository.loadSlots(
        mId,
        state.serviceId,
        supportedSpecificDates.first(),
        supportedSpecificDates.last(),
        serviceTimeStyle,
    )
    when (result) {
        is ApiSuccess -> {
            val slotToday = uiState.value.todayDate.ifBlank { todayDate() }
            val nowMinute = currentMinuteOfDay()
            val slotsDays = result.data
            val openDates = availableDates(slotsDays.days, slotToday, nowMinute)
            // Example: a pending minute of 600 with bookable slots at 540, 630 and 660 yields the
            // slot at 630, and no slot at or after 600 yields null.
            val startMinute = sharedViewModel.startTime
            // Earliest bookable slot of the chosen day that starts at or after the pending minute.
            val availableSlot = if (startMinute != null) {
                slotsDays.days.firstOrNull { it.date == dateChoice }
                    ?.slots
                    ?.filter { isSlotBookable(it, dateChoice, slotToday, nowMinute) }
                    ?.map { masterClockMinute(it.startsAt) to it.startsAt }
                    ?.filter { it.first >= startMinute }
                    ?.minByOrNull { it.first }
                    ?.second
            } else {
                null
            }
            // Cleared whether or not a slot matched, so the pending minute is used by one
            // successful load only.
            sharedViewModel.startTime = null
            uiState.update { current ->
                val currentDate = current.selectedDate
                // Finds the previously picked slot again if it is still bookable.
                val restored = (current.selectedStart ?: sharedViewModel.restoredSlotStartsAt)
                    ?.takeUnless { it.isBlank() }
                    ?.let { startsAt ->
                        slotsDays.days.firstNotNullOfOrNull { day ->
                            day.slots.firstOrNull { it.startsAt == startsAt }
                                ?.takeIf { isSlotBookable(it, day.date, slotToday, nowMinute) }
                                ?.let { MasterManualRestoredSlot(day.date, it.startsAt) }
                        }
                    }
                // Example: with no restored slot and open dates [d2, d3], a current date d1 moves
                // to d2, while an empty open list keeps d1.
                val newDate = when {
                    restored != null -> restored.date
                    openDates.isEmpty() || openDates.contains(currentDate) -> currentDate
                    else -> openDates.first()
                }
                // availableSlot was found for the date read at the start, so it is used only when
                // the date stays the current one.
                val newSlot = restored?.startsAt ?: if (newDate == currentDate) availableSlot else null
                current.copy(
                    days = supportedSpecificDates,
                    selectedDate = newDate,
                    slotDays = slotsDays.days,
                    slotsLoading = false,
                    slotsError = null,
                    selectedStart = newSlot,
                )
            }
            sharedViewModel.restoredSlotStartsAt = null
            sharedViewModel.selectDay(uiState.value.selectedDate)
        }
        is ApiFailure -> {
            sharedViewModel.restoredSlotStartsAt = null
            uiState.update {
                it.copy(
                    slotDays = emptyList(),
                    slotsLoading = false,
                    slotsError = slotsErrorMessage(result.error),
                )
            }
        }
    }
}
