/*
 * Runs one of several booking-form update routines on a BookingViewModel2, chosen by the switchId
 * fixed at construction: a periodic refresh of today's data, loading master days, loading clients,
 * filling the client search from the latest call number, or a debounced quote request. Each branch
 * writes its results into viewModel.uiState through update. Some branches launch follow-up work in
 * viewModelScope (BookingDaysLoader, loadBookingSlots), so invoke returns without waiting for that
 * work. The quote branch keeps its slot-loading job in viewModel.slotJob and cancels any earlier
 * job first.
 */
package app.booking

import app.http.fetchData
import app.input.IconCache
import app.britera.state.AttachmentError
import app.britera.state.Failure
import app.britera.state.Success
import app.booking.ui.loadBookingSlots
import app.remote.DefaultRequestContinuation
import androidx.lifecycle.viewModelScope
import com.fenveza.core.model.ApiEnvelope
import com.fenveza.core.model.BookingQuoteRequest
import com.fenveza.core.model.MasterClient
import com.fenveza.core.model.MasterDays
import com.fenveza.core.model.isNameless
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.Response

class BookingFormUpdater(
    private val switchId: Int,
    private val viewModel: BookingViewModel2,
) {
    /**
     * Suspends for the whole chosen branch. With switchId 0 it loops until its coroutine is
     * cancelled, so it never returns normally.
     */
    suspend operator fun invoke() {
        when (switchId) {
            // Refreshes today's data every 30 seconds.
            0 -> while (true) {
                viewModel.syncToday()
                delay(30_000L)
            }

            1 -> {
                // Sets loading and clears any earlier error before the fetch. In this branch,
                // loading is only cleared again in the empty-master case below.
                viewModel.uiState.update { it.copy(loading = true, error = null) }
                when (
                    val result = fetchData(
                        viewModel.repository.sessionStore
                    ) { @Suppress("UNCHECKED_CAST") (DefaultRequestContinuation(1, viewModel.repository)() as Response<ApiEnvelope<MasterDays>>) }
                ) {
                    is Failure -> viewModel.uiState.update { state -> BookingScreenUtils.withError(state, result.error, false) }
                    is Success -> {
                        val masterDays = result.data
                        // Keys the days by date. If two days share a date, the later one wins.
                        val days = masterDays.days.associateBy { it.date }
                        viewModel.uiState.update { state -> state.copy(bookingDays = days) }
                        // An id that does not parse becomes 0. For example, "abc" gives 0, so it
                        // falls into the empty_master error below, just like zero or negative ids.
                        val masterId = masterDays.masterId.toIntOrNull() ?: 0
                        if (masterId <= 0) {
                            viewModel.uiState.update { state -> state.copy(loading = false, error = AttachmentError("empty_master")) }
                        } else {
                            // The days loader is launched rather than awaited, so invoke returns
                            // once the days are stored.
                            viewModel.viewModelScope.launch {
                                BookingDaysLoader(viewModel, masterId)()
                            }
                        }
                    }
                }
            }

            // Clients whose isNameless is true are dropped. On a failure the state is left
            // untouched.
            2 -> when (val result = viewModel.repository.fetchItems()) {
                is Success -> viewModel.uiState.update { state ->
                    state.copy(
                        clients = result.data.filterNot(MasterClient::isNameless)
                    )
                }

                is Failure -> Unit
            }

            3 -> {
                // The call-number reader is read on the IO dispatcher. A missing number, or one
                // that normalizePhone maps to null, ends in the search error below.
                val recentNumber = withContext(Dispatchers.IO) { viewModel.callNumberReader.value }
                when (val normalized = recentNumber?.let(IconCache::normalizePhone)) {
                    null -> viewModel.uiState.update { state -> state.copy(clientSearchError = "\u0412 \u043f\u043e\u0441\u043b\u0435\u0434\u043d\u0438\u0445 \u0437\u0432\u043e\u043d\u043a\u0430\u0445 \u043d\u0435\u0442 \u043d\u043e\u043c\u0435\u0440\u0430.") }
                    else -> {
                        // Clears the chosen client and its fields and puts the formatted phone
                        // into the query. This update happens before searchClient is called.
                        viewModel.uiState.update { state ->
                            state.copy(
                                client = null,
                                clientName = "",
                                clientQuery = IconCache.formatPhone(normalized),
                                clientPhone = "",
                                clientSearchError = null,
                            )
                        }
                        viewModel.searchClient()
                    }
                }
            }

            else -> {
                // Debounces form edits before requesting a quote.
                delay(300L)
                val state = viewModel.uiState.value
                // Nothing is requested until both ids are positive. For example, serviceId 0
                // returns here with quoteLoading untouched.
                if (state.masterId <= 0 || state.serviceId <= 0) return

                // Clears any chosen start time before the new quote arrives.
                viewModel.uiState.update { it.copy(quoteLoading = true, quoteError = null, selectedStart = null) }
                when (
                    val result = fetchData(
                        viewModel.repository.sessionStore
                    ) {
                        // The request is built from the snapshot read after the delay, not from
                        // any state that changes later.
                        viewModel.repository.clientApi.quoteBooking(
                            BookingQuoteRequest(
                                masterId = state.masterId,
                                serviceId = state.serviceId,
                                items = BookingScreenUtils.toBookingItems(state)
                            )
                        )
                    }
                ) {
                    is Success -> {
                        val quote = result.data
                        viewModel.uiState.update { current ->
                            val service = current.findServiceCard()
                            current.copy(
                                quote = quote,
                                quoteLoading = false,
                                address = current.address.takeUnless { service?.onSite == true && it.isBlank() }
                                    ?: quote.address.orEmpty()
                            )
                        }
                        val preserve = quote.durationMinutes
                        // Re-reads the state after the update. Slots load only when master,
                        // service and durationMinutes are all positive. A duration of 0 skips this
                        // step and leaves any earlier slotJob running.
                        viewModel.uiState.value.takeIf { it.masterId > 0 && it.serviceId > 0 && preserve > 0 }
                            ?.let {
                                // Cancels the previous slot load so that this path replaces it.
                                // The new job is stored in slotJob.
                                viewModel.slotJob?.cancel()
                                viewModel.slotJob = viewModel.viewModelScope.launch {
                                    loadBookingSlots(
                                        viewModel,
                                        it,
                                        preserve
                                    )
                                }
                            }
                    }

                    is Failure -> {
                        // On failure, clears lastQuery along with the quote, the slot days and the
                        // selection, and shows the message from bookingErrorMessage.
                        viewModel.lastQuery = null
                        viewModel.uiState.update { state ->
                            state.copy(
                                quote = null,
                                quoteLoading = false,
                                slotDays = emptyList(),
                                quoteError = bookingErrorMessage(result.error),
                                selectedStart = null
                            )
                        }
                    }
                }
            }
        }
    }
}
