/*
 * Keeps the master's manual booking form in one MutableStateFlow and changes it from UI calls and
 * from coroutines in viewModelScope. Loading starts in init. Picking a service, toggling works or
 * changing quantities clears the quote and restarts refreshQuote. Picking a date loads that day's
 * bookings through loadDayBookings. Several kinds of background work keep their own Job, and
 * starting one again cancels the one before. create sends the booking directly; on a connectivity
 * error it hands the request to the outbox with the same idempotency key, which is tracked in
 * pendingRequest and pendingDate.
 */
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
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.britera.state.SessionExpiredError
import com.fenveza.core.model.BookingClientInput
import com.fenveza.core.model.BookingQuoteRequest
import com.fenveza.core.model.BookingSlot
import com.fenveza.core.model.MasterClient
import java.util.UUID

@HiltViewModel
class BookingViewModel2 @Inject constructor(
    internal val repository: ItemRepository,
    private val outboxRepository: OutboxRepository,
    private val outboxScheduler: Stoppable,
    internal val callNumberReader: ValidationField,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {
    /**
     * Holds the idempotency key of the last create attempt, not a date. It is reused only while
     * pendingRequest still equals the new request.
     */
    private var pendingDate: String? = null
    /**
     * The request last sent by create. It is cleared once the booking is created or queued in the
     * outbox.
     */
    private var pendingRequest: BookingCreateRequest? = null
    /**
     * Restored in init from the saved "start" argument as an Int. It is null when the argument is
     * absent or is not a number.
     */
    internal var startTime: Int? = null
    private var refreshJob: Job? = null
    private var phoneJob: Job? = null
    private var searchJob: Job? = null
    /**
     * The running create call. Its completion handler resets saving and creating, even when the
     * call is cancelled.
     */
    private var sendJob: Job? = null
    /**
     * Set before the create coroutine starts, so a second tap cannot send another request while
     * one is in flight.
     */
    private var saving = false
    internal val uiStateFlow: MutableStateFlow<MasterManualBookingUiState>
    /**
     * Assigned in init to the same flow object as uiStateFlow.
     */
    internal val uiState: MutableStateFlow<MasterManualBookingUiState>
    internal var slotJob: Job? = null
    internal var lastQuery: BookingQuoteRequest? = null
    // A start to pick again once the slots are loaded.
    internal var restoredSlotStartsAt: String? = null

    /**
     * Drops the current quote and slot days, clears the chosen start and marks the quote as
     * loading. It also cancels the refresh, phone lookup and create jobs. selectService follows it
     * with clearNoticeAfterDelay to load a fresh quote.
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
        // A blank key returns at once and leaves any running search alone.
        val key = dateKey.takeIf { it.isNotBlank() } ?: return
        // Only the latest day's load may run, so the previous one is cancelled first.
        searchJob?.cancel()
        searchJob = viewModelScope.launch { loadDayBookings(key) }
    }
    init {
        // The saved "date" argument is used when it is present and not blank.
        val cachedDate = savedStateHandle.get<String>("date")
            ?.takeIf { it.isNotBlank() }
            ?: todayDate()
        val today = todayDate()
        var date = cachedDate
        // Past dates are not bookable, so fall back to today.
        if (date.isBlank() || date < today) date = today
        startTime = savedStateHandle.get<String>("start")?.toIntOrNull()
        // Whether the call-number lookup is offered comes from callNumberReader.isRequired. It is
        // read once, here.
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
        uiState = uiStateFlow
        syncToday()
        viewModelScope.launch { BookingFormUpdater(0, this@BookingViewModel2)() }
        // load runs in its own coroutine, apart from the BookingFormUpdater mode 0 launched above,
        // so neither waits for the other.
        viewModelScope.launch { load() }
    }

    /**
     * Restarts the quote refresh. Any refresh still running is cancelled, then refreshQuote runs
     * in a new refreshJob.
     */
    fun clearNoticeAfterDelay() {
        refreshJob?.cancel()
        refreshJob = viewModelScope.launch { refreshQuote() }
    }

    fun searchClient() {
        val query = uiStateFlow.value.clientQuery.trim()
        // At least three digits are needed. For example, "+7 9" has two, so it only sets the
        // search error.
        if (query.filter(Char::isDigit).length < 3) {
            uiStateFlow.update { it.copy(clientSearchError = "Введите телефон клиента") }
            return
        }
        viewModelScope.launch { loadClient(query) }
    }

    fun syncToday() {
        val newToday = todayDate()
        // When the day has not changed, the same state is returned and no copy is made.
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
        // The request is queued as JSON under type "booking.create", with the same idempotency key
        // as the direct attempt.
        val queued = outboxRepository.enqueue(
            type = "booking.create",
            payload = outboxRepository.json.encodeToString(BookingCreateRequest.serializer(), request),
            idempotencyKey = idempotencyKey,
        )
        // On success the pending key and request are dropped, so a later create gets a new key.
        // The outbox scheduler is then started at once.
        if (queued is Success) {
            pendingDate = null
            pendingRequest = null
            uiStateFlow.update { it.copy(creating = false, pendingCreated = true) }
            outboxScheduler.perform()
        } else if (queued is Failure) {
            uiStateFlow.update { BookingFormMapper.withError(it, error, true) }
        }
    }

    /** The master's days and id (master/days), then the services (BookingDaysLoader); the master's clients beside. */
    internal suspend fun load() {
        // Mode 2 runs in its own viewModelScope coroutine, so load returns once mode 1 finishes
        // without waiting for mode 2.
        viewModelScope.launch { BookingFormUpdater(2, this@BookingViewModel2)() }
        BookingFormUpdater(1, this)()
    }

    fun retry() {
        viewModelScope.launch { load() }
    }

    fun selectService(serviceId: Int) {
        // Works are filtered from the loaded cards for the new service. The selection is emptied
        // because the old ids belong to another service.
        val works = BookingFormMapper.filterCardsByService(uiStateFlow.value.cards, serviceId)
        uiStateFlow.update { it.copy(serviceId = serviceId, works = works, selected = emptyMap<Int, Int>()) }
        // cancelJobs runs first: it cancels refreshJob and marks the quote as loading. Only then
        // does the new refresh start.
        cancelJobs()
        clearNoticeAfterDelay()
    }

    fun toggleWork(id: Int) {
        // Toggling adds the work with quantity 1 or removes it. For example, {5=2} toggled with 5
        // gives {}, and toggled with 7 gives {5=2, 7=1}.
        uiStateFlow.update { it.copy(selected = if (id in it.selected) it.selected - id else it.selected + (id to 1)) }
        clearNoticeAfterDelay()
    }

    fun changeQuantity(id: Int, quantity: Int) {
        // A quantity of zero or less removes the work. For example, on {5=2}, (5, 0) gives {} and
        // (5, 3) gives {5=3}.
        uiStateFlow.update { it.copy(selected = if (quantity <= 0) it.selected - id else it.selected + (id to quantity)) }
        clearNoticeAfterDelay()
    }

    /** The quote of the selected works, then their free slots (BookingFormUpdater, loadBookingSlots). */
    internal suspend fun refreshQuote() = BookingFormUpdater(4, this)()

    /** The number of the last incoming call as the new client's phone. */
    fun readCallNumber() {
        // Cancels any lookup still running, so only the newest call-number read updates the form.
        phoneJob?.cancel()
        phoneJob = viewModelScope.launch { BookingFormUpdater(3, this@BookingViewModel2)() }
    }

    fun selectDate(date: String) {
        // The chosen start belongs to the old date, so it is cleared along with the date change.
        uiStateFlow.update { it.copy(selectedDate = date, selectedStart = null) }
        // selectDay ignores a blank date, so in that case only the state changes.
        selectDay(date)
    }

    fun selectSlot(slot: BookingSlot) {
        uiStateFlow.update { it.copy(selectedStart = slot.startsAt) }
    }

    /**
     * Lets the screen apply any state change directly. The transform may run more than once if the
     * flow is updated concurrently.
     */
    fun update(transform: (MasterManualBookingUiState) -> MasterManualBookingUiState) = uiStateFlow.update(transform)

    fun pickClient(client: MasterClient) = uiStateFlow.update { BookingFormMapper.withClient(it, client) }

    /** A client who isn't in the master's list: the typed name and phone. */
    fun applyManualClient() = uiStateFlow.update { it.copy(client = null, clientSheet = false, clientSearchError = null) }

    fun create() {
        val state = uiStateFlow.value
        // Nothing happens without a chosen slot, when canSubmit is false, or while a create is
        // already in flight.
        val start = state.selectedStart ?: return
        if (!state.canSubmit() || saving) return
        // Either a picked client or a typed phone is required.
        if (state.client == null && state.clientPhone.isBlank()) {
            uiStateFlow.update { it.copy(createError = "Укажите клиента") }
            return
        }
        // A blank comment or address becomes null. A picked client is sent by id; otherwise a new
        // client is sent with the trimmed name (null if blank) and the phone as typed.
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
        // The previous key is reused only when this request equals the last pending one. Retrying
        // an unchanged booking therefore keeps its key, while choosing another slot gets a new
        // UUID.
        val key = pendingRequest?.takeIf { it == request }?.let { pendingDate } ?: UUID.randomUUID().toString()
        pendingRequest = request
        pendingDate = key
        // saving is set before the launch, so the guard above blocks a second tap at once.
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
                    // submitBooking may queue the request. When it does, pendingCreated is set and
                    // the update below leaves the state as it is; otherwise the failure is shown
                    // as createError, and an expired session sets loggedOut.
                    submitBooking(request, key, result.error)
                    uiStateFlow.update {
                        if (it.pendingCreated) it
                        else it.copy(creating = false, clientSearchError = null, createError = bookingErrorMessage(result.error), loggedOut = result.error == SessionExpiredError)
                    }
                }
            }
            saving = false
        }
        // Runs on success, on failure and on cancellation, for example when cancelJobs cancels
        // sendJob, so the form is not left with saving or creating set.
        sendJob?.invokeOnCompletion {
            saving = false
            uiStateFlow.update { if (it.creating) it.copy(creating = false) else it }
        }
    }
}
