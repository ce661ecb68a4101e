/*
 * Extension coroutines of BookingViewModel2: one fetches a single day's bookings, one looks up a
 * client by the search query, and one clears a slot notice after a delay. Each writes into
 * uiStateFlow.
 */
package app.booking

import app.http.fetchData
import app.britera.state.BookingErrorDefaults
import app.britera.state.Failure
import app.britera.state.Success
import app.phone.formatPhone
import app.booking.BookingScreenUtils as BookingFormMapper
import app.phone.normalizePhone as phoneDigits
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update

internal suspend fun BookingViewModel2.loadDayBookings(dateKey: String) {
    // The day is requested as a one-day range. A failed fetch leaves the state unchanged.
    val loadResult = fetchData(repository.sessionStore) { repository.itemsApi.getDays(dateKey, dateKey) }
    if (loadResult is Success) {
        val day = loadResult.value.days.firstOrNull { it.date == dateKey }
        uiStateFlow.update { state ->
            val days = if (day == null) {
                state.bookingDays.filterNot { it.key == dateKey }
            } else {
                state.bookingDays + mapOf(dateKey to day)
            }
            state.copy(bookingDays = days)
        }
    }
}

internal suspend fun BookingViewModel2.loadClient(query: String) {
    uiStateFlow.update { it.copy(clientSearching = true, clientSearchError = null) }
    when (val clientResult = repository.fetchClient(query)) {
        is Success -> uiStateFlow.update {
            // The result is applied only when isSubmittable holds for the current state and this
            // query.
            if (BookingFormMapper.isSubmittable(it, query)) BookingFormMapper.withClient(it, clientResult.value)
            else it.copy(clientSearching = false)
        }
        is Failure -> {
            val fallbackMessage = "Клиент не найден."
            // BookingErrorDefaults shows the not-found message and fills the phone field from the
            // normalized, formatted query.
            val message = if (clientResult.error == BookingErrorDefaults) fallbackMessage else bookingErrorMessage(clientResult.error)
            uiStateFlow.update { state ->
                if (!BookingFormMapper.isSubmittable(state, query)) state.copy(clientSearching = false)
                else state.copy(
                    clientPhone = if (clientResult.error == BookingErrorDefaults) phoneDigits(query)?.let(::formatPhone) ?: state.clientPhone else state.clientPhone,
                    clientSearching = false,
                    clientSearchError = message,
                )
            }
        }
    }
}

internal suspend fun BookingViewModel2.clearSlotNotice(dateKey: String) {
    // The notice is cleared only if it still names this dateKey, so a newer notice stays.
    delay(2_000)
    uiStateFlow.update { if (it.slotNotice == dateKey) it.copy(slotNotice = null) else it }
}
