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
import app.booking.BookingScreenUtils as BookingFormMapper
import com.fenveza.core.model.BookingCreateRequest
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.delay
import app.britera.state.SessionExpiredError
import app.http.fetchData
import com.fenveza.core.model.BookingClientInput
import com.fenveza.core.model.BookingQuoteRequest
import com.fenveza.core.model.BookingSlot
import com.fenveza.core.model.MasterClient
import com.fenveza.core.model.MasterServiceCard
import com.fenveza.core.model.masterClockMinute
import java.util.Calendar
import java.util.UUID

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
                selectedStart = null,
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
        val callNumberEnabled = callNumberReader.isRequired
        uiStateFlow = MutableStateFlow(
            MasterManualBookingUiState(
                loading = true,
                date = date,
                todayDate = today,
                masterId = 0, cards = emptyList(), services = emptyList(), serviceId = 0, works = emptyList(),
                selected = emptyMap<Int, Int>(), quote = null, quoteLoading = false, quoteError = null, days = emptyList(),
                selectedDate = date,
                slotDays = emptyList(), bookingDays = emptyMap(), slotNotice = null, slotsLoading = false, slotsError = null,
                selectedStart = null, clients = emptyList(), client = null, clientName = "", clientPhone = "", clientQuery = "",
                clientSearching = false,
                callLookupAvailable = callNumberEnabled,
                clientSearchError = null, clientSheet = false, worksSheet = false, address = "", comment = "",
                creating = false, createError = null, created = false, createdStartsAt = null, pendingCreated = false,
                error = null, loggedOut = false,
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
        val queued = outboxRepository.enqueue(
            type = "booking.create",
            payload = outboxRepository.json.encodeToString(BookingCreateRequest.serializer(), request),
            idempotencyKey = idempotencyKey,
        )
        // A queued booking counts as saved. Pending fields are cleared before
        // outboxScheduler.perform() runs.
        if (queued is Success) {
            pendingDate = null
            pendingRequest = null
            uiStateFlow.update { it.copy(creating = false, pendingCreated = true) }
            outboxScheduler.perform()
        } else if (queued is Failure) {
            // If queueing fails, the original connectivity error is shown, not the queue failure.
            uiStateFlow.update { BookingFormMapper.withError(it, error, true) }
        }
    }

    /** The master's id (master/days), then the master's services (master/services). */
    internal suspend fun load() {
        uiStateFlow.update { it.copy(loading = true, error = null) }
        val days = fetchData(repository.sessionStore) { repository.itemsApi.getDays(null, null) }
        if (days is Failure) {
            uiStateFlow.update { BookingFormMapper.withError(it, days.error, false).copy(loggedOut = days.error == SessionExpiredError) }
            return
        }
        val masterId = (days as Success).value.masterId.toIntOrNull() ?: 0
        when (val cards = fetchData(repository.sessionStore) { repository.itemsApi.listServices() }) {
            is Failure -> uiStateFlow.update { BookingFormMapper.withError(it, cards.error, false) }
            is Success -> {
                val services = cards.value.items.filter { !it.isWork && it.available }
                uiStateFlow.update { it.copy(loading = false, masterId = masterId, cards = cards.value.items, services = services) }
                // A master with one service starts on it.
                services.singleOrNull()?.let { selectService(it.serviceId) }
            }
        }
    }

    fun retry() {
        viewModelScope.launch { load() }
    }

    fun selectService(serviceId: Int) {
        val works = BookingFormMapper.filterCardsByService(uiStateFlow.value.cards, serviceId)
        uiStateFlow.update { it.copy(serviceId = serviceId, works = works, selected = emptyMap<Int, Int>(), worksSheet = works.isNotEmpty()) }
        cancelJobs()
        if (works.isEmpty()) uiStateFlow.update { it.copy(quoteLoading = false) } else clearNoticeAfterDelay()
    }

    fun toggleWork(card: MasterServiceCard) {
        val id = card.subServiceId ?: 0
        uiStateFlow.update { it.copy(selected = if (id in it.selected) it.selected - id else it.selected + (id to 1)) }
        clearNoticeAfterDelay()
    }

    fun changeQuantity(card: MasterServiceCard, quantity: Int) {
        val id = card.subServiceId ?: 0
        uiStateFlow.update { it.copy(selected = if (quantity <= 0) it.selected - id else it.selected + (id to quantity)) }
        clearNoticeAfterDelay()
    }

    /** The quote of the selected works, then the free slots of two weeks from the chosen date. */
    internal suspend fun refreshQuote() {
        delay(300L)
        val state = uiStateFlow.value
        if (state.masterId <= 0 || state.serviceId <= 0 || state.needsSubServiceSelection()) {
            uiStateFlow.update { it.copy(quoteLoading = false) }
            return
        }
        uiStateFlow.update { it.copy(quoteLoading = true, quoteError = null, selectedStart = null) }
        val request = BookingQuoteRequest(state.masterId, state.serviceId, BookingFormMapper.toBookingItems(state))
        val quote = repository.quote(request)
        if (quote is Failure) {
            uiStateFlow.update { it.copy(quote = null, quoteLoading = false, slotDays = emptyList(), quoteError = bookingErrorMessage(quote.error)) }
            return
        }
        val value = (quote as Success).value
        uiStateFlow.update { it.copy(quote = value, quoteLoading = false, slotsLoading = true, slotsError = null) }
        val from = state.selectedDate
        val to = formatDate(parseCalendar(from).apply { add(Calendar.DAY_OF_MONTH, 13) })
        when (val slots = repository.loadSlots(state.masterId, state.serviceId, from, to, value.durationMinutes)) {
            is Failure -> uiStateFlow.update { it.copy(slotDays = emptyList(), slotsLoading = false, slotsError = bookingErrorMessage(slots.error)) }
            is Success -> {
                // A start asked for by the board (a free window) picks the first slot at or after it on that day.
                val start = startTime
                startTime = null
                val picked = if (start == null) null else slots.value.days.firstOrNull { it.date == from }?.slots
                    ?.firstOrNull { masterClockMinute(it.startsAt) >= start }?.startsAt
                val open = slots.value.days.filter { d -> d.slots.any { s -> s.available } }.map { d -> d.date }
                uiStateFlow.update {
                    // The chosen day stays if it is open or none is; otherwise the first open day.
                    val day = if (open.isEmpty() || it.selectedDate in open) it.selectedDate else open.first()
                    it.copy(slotDays = slots.value.days, days = open, selectedDate = day, slotsLoading = false, selectedStart = picked)
                }
            }
        }
    }

    fun selectDate(date: String) {
        uiStateFlow.update { it.copy(selectedDate = date, selectedStart = null) }
        selectDay(date)
    }

    fun selectSlot(slot: BookingSlot) {
        uiStateFlow.update { it.copy(selectedStart = slot.startsAt) }
    }

    fun update(transform: (MasterManualBookingUiState) -> MasterManualBookingUiState) = uiStateFlow.update(transform)

    fun pickClient(client: MasterClient) = uiStateFlow.update { BookingFormMapper.withClient(it, client) }

    /** A client who isn't in the master's list: the typed name and phone. */
    fun applyManualClient() = uiStateFlow.update { it.copy(client = null, clientSheet = false, clientSearchError = null) }

    fun create() {
        val state = uiStateFlow.value
        val start = state.selectedStart ?: return
        if (!state.canSubmit() || saving) return
        if (state.client == null && state.clientPhone.isBlank()) {
            uiStateFlow.update { it.copy(createError = "Укажите клиента") }
            return
        }
        val request = BookingCreateRequest(
            masterId = state.masterId,
            serviceId = state.serviceId,
            startsAt = start,
            durationMinutes = state.quote?.durationMinutes,
            comment = state.comment.trim().ifBlank { null },
            address = state.address.trim().ifBlank { null },
            clientUuid = state.client?.id,
            client = if (state.client != null) null else BookingClientInput(name = state.clientName.trim().ifBlank { null }, phone = state.clientPhone),
            items = BookingFormMapper.toBookingItems(state),
        )
        val key = pendingRequest?.takeIf { it == request }?.let { pendingDate } ?: UUID.randomUUID().toString()
        pendingRequest = request
        pendingDate = key
        saving = true
        uiStateFlow.update { it.copy(creating = true, createError = null) }
        sendJob = viewModelScope.launch {
            when (val result = repository.createBooking(request, key)) {
                is Success -> {
                    pendingRequest = null
                    pendingDate = null
                    uiStateFlow.update { it.copy(creating = false, created = true, createdStartsAt = result.value.startsAt) }
                }
                is Failure -> {
                    submitBooking(request, key, result.error)
                    uiStateFlow.update {
                        if (it.pendingCreated) it
                        else it.copy(creating = false, clientSearchError = null, createError = bookingErrorMessage(result.error), loggedOut = result.error == SessionExpiredError)
                    }
                }
            }
            saving = false
        }
    }
}
