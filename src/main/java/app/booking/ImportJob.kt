/*
 * Loads a booking schedule and then its service catalogue into the view model's mutable state.
 * loadSchedule fetches a date window and checks the master id, then resolves the zone offset and
 * selected day, publishes them, and launches loadServices in the view model's scope. loadServices
 * fetches items, keeps only service cards that have matching items, and chooses the active
 * service. Both methods report failures through errorState.
 */
package app.booking

import androidx.lifecycle.viewModelScope
import app.britera.state.AttachmentError
import app.britera.state.Result
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

internal class ImportJob(private val viewModel: BookingViewModel) {

    suspend fun loadSchedule() {
        val state = viewModel.mutableState
        // The earlier error is cleared at the start, so it is not shown while the new load runs.
        state.update { it.copy(loading = true, error = null) }

        val fromDate = shiftDate(-1, viewModel.todayDate)
        val dates = upcomingDates(16, fromDate)
        // first and last throw if upcomingDates returns an empty list; otherwise they bound the
        // request, starting one day before todayDate.
        val fromIso = dates.first()
        val toIso = dates.last()

        when (val result = viewModel.repository.fetchData(fromDate = fromIso, toDate = toIso)) {
            is Result.Failure -> state.update { it.errorState(result.error, false) }
            is Result.Success -> {
                val days = result.value
                val masterId = days.masterId.toIntOrNull()

                // A missing, non-numeric, zero or negative id ends loading with the empty_master
                // error, and services are not loaded.
                if (masterId == null || masterId <= 0) {
                    state.update { it.copy(loading = false, error = AttachmentError("empty_master")) }
                } else {
                    val timezone = days.timezone
                    // Falls back to 180 when no timezone is returned; todayDate is then recomputed
                    // in that offset.
                    val offsetMinutes = timezone?.offsetMinutes ?: 180
                    viewModel.todayDate = formatDateInZone(offsetMinutes, 0)
                    val nowMinute = minuteOfDayInZone(offsetMinutes)

                    // Choice order is the current date, then today, then the first returned day,
                    // each only if returned; with no days, today is used anyway. For example,
                    // returned days June 1 and 2, current May 31 and today June 2 select June 2.
                    val selectedDateIso = days.days.map { it.date }.let { dateList ->
                        viewModel.date.takeIf { it in dateList }
                            ?: viewModel.todayDate.takeIf { it in dateList }
                            ?: dateList.firstOrNull()
                            ?: viewModel.todayDate
                    }

                    state.update {
                        it.copy(
                            loading = false,
                            masterId = masterId,
                            offsetMinutes = offsetMinutes,
                            today = viewModel.todayDate,
                            nowMinute = nowMinute,
                            days = days.days,
                            selectedDate = selectedDateIso,
                            error = null
                        )
                    }

                    // Runs in its own coroutine, so loadSchedule returns without waiting for
                    // services.
                    viewModel.viewModelScope.launch { loadServices() }
                }
            }
        }
    }

    suspend fun loadServices() {
        val state = viewModel.mutableState

        when (val result = viewModel.repository.fetchItems()) {
            is Result.Failure -> state.update { it.errorState(result.error, false) }
            is Result.Success -> {
                val cards = uniqueServiceCards(result.value)
                val filteredCards = cards.filter { filterCardsByService(result.value, it.serviceId).isNotEmpty() }

                state.update {
                    // Keep the current service while it is still offered, else fall back to the first card
                    val serviceId = it.serviceId.takeIf { id -> filteredCards.any { card -> card.serviceId == id } }
                        ?: filteredCards.firstOrNull()?.serviceId
                        ?: 0
                    // With no cards, serviceId falls to 0 and serviceItems are filtered for 0.
                    it.copy(
                        cards = filteredCards,
                        serviceId = serviceId,
                        services = result.value,
                        serviceItems = filterCardsByService(result.value, serviceId)
                    )
                }
            }
        }
    }
}
