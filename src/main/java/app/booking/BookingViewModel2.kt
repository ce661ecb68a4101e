package app.booking

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.britera.state.ErrorInfo
import app.britera.state.Failure
import app.britera.state.NoNetworkError
import app.britera.state.OfflineError
import app.britera.state.Success
import app.britera.state.ValidationField
import app.remote.ItemRepository
import app.remote.OutboxRepository
import app.remote.Stoppable
import com.fenveza.core.model.BookingCreateRequest
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class BookingViewModel2 @Inject constructor(
    internal val repository: ItemRepository,
    private val outboxRepository: OutboxRepository,
    private val outboxScheduler: Stoppable,
    private val callNumberReader: ValidationField,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {
    private var pendingDate: String? = null
    private var pendingRequest: BookingCreateRequest? = null
    private var startTime: Int? = null
    private var refreshJob: Job? = null
    private var phoneJob: Job? = null
    private var searchJob: Job? = null
    private var sendJob: Job? = null
    private var saving = false
    internal val uiStateFlow: MutableStateFlow<MasterManualBookingUiState>
    internal val uiState: StateFlow<MasterManualBookingUiState>

    /**
     * Resets the quote, the day list and the slot selection. quoteLoading is set to true, not
     * false.
     */
    fun cancelJobs() {
        refreshJob?.cancel()
        phoneJob?.cancel()
        sendJob?.cancel()
        uiStateFlow.update {
            it.copy(
                quote = null,
                quoteLoading = true,
                quoteError = null,
                days = emptyList(),
                slotNotice = null,
                slotSelected = false,
                selectedStart = null,
                selectedEnd = null,
            )
        }
    }

    fun selectDay(dateKey: String) {
        // Blank keys are ignored. A new selection cancels the previous day load, so an older date
        // can't land after a newer one.
        val key = dateKey.takeIf { it.isNotBlank() } ?: return
        searchJob?.cancel()
        searchJob = viewModelScope.launch { loadDayBookings(key) }
    }
    init {
        // A non-blank saved "date" wins; otherwise today is used.
        val cachedDate = savedStateHandle.get<String>("date")
            ?.takeIf { it.isNotBlank() }
            ?: todayDate()
        val today = todayDate()
        var date = cachedDate
        // Past dates are not bookable, so fall back to today.
        if (date.isBlank() || date < today) date = today
        // A missing or non-numeric "start" leaves startTime null.
        startTime = savedStateHandle.get<String>("start")?.toIntOrNull()
        val callNumberEnabled = callNumberReader.isRequired()
        uiStateFlow = MutableStateFlow(
            MasterManualBookingUiState(
                loading = true,
                date = date,
                todayDate = today,
                selectedDate = date,
                callNumberEnabled = callNumberEnabled,
            )
        )
        uiState = uiStateFlow.asStateFlow()
        // syncToday reads uiStateFlow, so it must run after the flow is assigned above.
        syncToday()
        viewModelScope.launch { load() }
    }

    fun clearNoticeAfterDelay() {
        // Cancelling first keeps a single refreshQuote running at a time.
        refreshJob?.cancel()
        refreshJob = viewModelScope.launch { refreshQuote() }
    }

    fun searchClient() {
        val query = uiStateFlow.value.clientQuery.trim()
        // At least 3 digits are required after trimming; for example "+7 9" has only 2 and is
        // rejected.
        if (query.filter(Char::isDigit).length < 3) {
            uiStateFlow.update { it.copy(clientSearchError = "Введите телефон клиента") }
            return
        }
        viewModelScope.launch { loadClient(query) }
    }

    fun syncToday() {
        val newToday = todayDate()
        uiStateFlow.update { state ->
            if (state.todayDate == newToday) state else state.copy(todayDate = newToday)
        }
    }

    // Only connectivity errors are queued in the outbox; any other error is shown right away.
    private suspend fun submitBooking(
        request: BookingCreateRequest,
        idempotencyKey: String,
        error: ErrorInfo,
    ) {
        if (error != OfflineError && error != NoNetworkError) {
            uiStateFlow.update { BookingFormMapper.withError(it, error, true) }
            return
        }
        val queued = outboxRepository.enqueueFavorite(
            operation = "booking.create",
            payloadJson = outboxRepository.serializer.encodeToString(BookingCreateRequest.serializer(), request),
            idempotencyKey = idempotencyKey,
        )
        // A queued booking counts as saved. Pending fields are cleared before
        // outboxScheduler.perform() runs.
        if (queued is Success) {
            pendingDate = null
            pendingRequest = null
            uiStateFlow.update { it.copy(saving = false, saved = true) }
            outboxScheduler.perform()
        } else if (queued is Failure) {
            // If queueing fails, the original connectivity error is shown, not the queue failure.
            uiStateFlow.update { BookingFormMapper.withError(it, error, true) }
        }
    }

}
