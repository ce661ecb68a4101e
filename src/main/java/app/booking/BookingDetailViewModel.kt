package app.booking

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.britera.state.ErrorInfo
import app.britera.state.Failure
import app.britera.state.Result
import app.britera.state.SessionExpiredError
import app.britera.state.Success
import app.remote.BookingRepository
import app.remote.ItemRepository
import com.fenveza.core.model.BookingClientChangeRequest
import com.fenveza.core.model.BookingClientInput
import com.fenveza.core.model.BookingDetail
import com.fenveza.core.model.MasterClient
import com.fenveza.core.model.BookingSlot
import com.fenveza.core.model.masterClockMinute
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The master's booking (master/booking/{bookingId}, and the journal board's booking sheet): loads it, and
 * confirms, completes, marks a no-show or cancels it at the version last read (BookingActionRunner's
 * cases 8, 15, 16, 17-19).
 */
@HiltViewModel
class BookingDetailViewModel @Inject constructor(
    private val repository: BookingRepository,
    private val itemRepository: ItemRepository,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {
    var bookingId: String = savedStateHandle.get<String>("bookingId").orEmpty()
        private set

    private val _uiState = MutableStateFlow(BookingUiState())
    val uiState: StateFlow<BookingUiState> = _uiState.asStateFlow()

    /** Shows [id] from a fresh start (a sheet reopened on the same booking reads it again). */
    fun open(id: String) {
        bookingId = id
        _uiState.value = BookingUiState()
        load()
    }

    fun load() {
        _uiState.update { it.copy(loading = true, error = null) }
        viewModelScope.launch {
            when (val result = repository.booking(bookingId)) {
                is Success -> _uiState.update { it.copy(loading = false, detail = result.value) }
                is Failure -> fail(result.error) { it.copy(loading = false, error = result.error) }
            }
        }
    }

    fun confirm() = runAction(false) { booking, key -> itemRepository.confirm(booking, key) }

    fun complete() = runAction(true) { booking, key -> itemRepository.complete(booking, key) }

    fun markNoShow() = runAction(true) { booking, key -> itemRepository.markNoShow(booking, key) }

    fun openCancel() = _uiState.update { it.copy(error = null, showCancelDialog = true) }

    fun dismissCancel() = _uiState.update { it.copy(showCancelDialog = false) }

    fun setCancelReason(reason: String) = _uiState.update { it.copy(cancelReason = reason) }

    /** The trimmed reason may be empty and is sent as is. */
    fun cancel() {
        val reason = _uiState.value.cancelReason.trim()
        runAction(true) { booking, key -> itemRepository.cancel(booking, reason, key) }
    }

    fun openServices() = _uiState.update { it.copy(showServicesDialog = true) }

    fun dismissServices() = _uiState.update { it.copy(showServicesDialog = false) }

    private var freeSlots: List<BookingSlot> = emptyList()
    private var pickedSlot: BookingSlot? = null

    /** Opens the reschedule dialog with the free starts of the booking's day (its own start left out). */
    fun openReschedule() {
        val booking = _uiState.value.detail ?: return
        val date = booking.startsAt?.take(10) ?: return
        freeSlots = emptyList()
        pickedSlot = null
        _uiState.update { it.copy(showRescheduleDialog = true, rescheduleLoading = true, rescheduleError = null, rescheduleSlots = emptyList()) }
        viewModelScope.launch {
            val masterId = booking.masterId.toIntOrNull() ?: 0
            val serviceId = booking.serviceId.toIntOrNull() ?: 0
            when (val result = repository.loadSlots(masterId, serviceId, date, date, booking.durationMinutes)) {
                is Success -> {
                    freeSlots = result.value.days.flatMap { it.slots }.filter { it.available && it.startsAt != booking.startsAt }
                    _uiState.update { state ->
                        state.copy(rescheduleLoading = false, rescheduleSlots = freeSlots.map { formatMinute(masterClockMinute(it.startsAt)) })
                    }
                }
                is Failure -> fail(result.error) { it.copy(rescheduleLoading = false, rescheduleError = bookingErrorMessage(result.error)) }
            }
        }
    }

    fun dismissReschedule() = _uiState.update { it.copy(showRescheduleDialog = false) }

    fun pickSlot(label: String) {
        pickedSlot = freeSlots.getOrNull(_uiState.value.rescheduleSlots.indexOf(label))
    }

    /** Moves the booking to the picked start at the version last read. */
    fun reschedule() {
        val slot = pickedSlot ?: return
        runAction(false) { booking, key -> repository.reschedule(booking.id, slot.startsAt, booking.version, key) }
    }

    private var clientsRequested = false

    /** The change-client dialog (BookingActionRunner cases 11-14): recent clients are asked for once. */
    fun openClient() {
        _uiState.update {
            it.copy(
                error = null, showClientDialog = true, clientQuery = "", clientSearching = false, clientSearchError = null,
                clientPicked = null, clientName = "", clientPhone = "",
            )
        }
        if (!clientsRequested) {
            clientsRequested = true
            viewModelScope.launch {
                val result = itemRepository.fetchItems()
                if (result is Success) _uiState.update { it.copy(clients = result.value) }
            }
        }
    }

    fun dismissClient() = _uiState.update { it.copy(showClientDialog = false, clientSearching = false, clientSearchError = null) }

    fun setClientQuery(query: String) = _uiState.update { it.copy(clientQuery = query) }

    fun setClientName(name: String) = _uiState.update { it.copy(clientName = name) }

    fun setClientPhone(phone: String) = _uiState.update { it.copy(clientPhone = phone) }

    fun pickClient(client: MasterClient) = _uiState.update { it.copy(clientPicked = client) }

    /** A search needs at least three digits of the phone. */
    fun searchClient() {
        val query = _uiState.value.clientQuery.trim()
        if (query.count { it.isDigit() } < 3) {
            _uiState.update { it.copy(clientSearchError = "Введите телефон клиента") }
            return
        }
        _uiState.update { it.copy(clientSearching = true, clientSearchError = null) }
        viewModelScope.launch {
            when (val result = itemRepository.fetchClient(query)) {
                is Success -> _uiState.update { it.copy(clientSearching = false, clientPicked = result.value) }
                is Failure -> fail(result.error) { it.copy(clientSearching = false, clientSearchError = bookingErrorMessage(result.error)) }
            }
        }
    }

    /** A picked client is sent by id, else the typed name and phone (blank ones as null). */
    fun saveClient() {
        val state = _uiState.value
        val client = state.clientPicked
        if (client == null && state.clientPhone.count { it.isDigit() } < 3) return
        val input = if (client != null) {
            BookingClientInput(client.id.toIntOrNull(), client.name.takeUnless { it.isBlank() }, client.phone?.takeUnless { it.isBlank() })
        } else {
            BookingClientInput(
                name = state.clientName.trim().takeUnless { it.isBlank() },
                phone = state.clientPhone.trim().takeUnless { it.isBlank() },
            )
        }
        val request = BookingClientChangeRequest(input, client?.clientCardId)
        runAction(false) { booking, key -> itemRepository.changeClient(booking, request, key) }
    }

    /** The error dialog's "OK": a booking that didn't load is read again. */
    fun dismissError() {
        _uiState.update { it.copy(error = null) }
        if (_uiState.value.detail == null) load()
    }

    /**
     * One change at a time: the answer replaces the booking; [finishes] closes the screen (complete,
     * no-show, cancel). A refused change shows its message above the actions.
     */
    private fun runAction(finishes: Boolean, call: suspend (BookingDetail, String) -> Result<BookingDetail>) {
        val state = _uiState.value
        val booking = state.detail ?: return
        if (state.isSaving) return
        _uiState.update { it.copy(isSaving = true, actionError = null) }
        viewModelScope.launch {
            when (val result = call(booking, UUID.randomUUID().toString())) {
                is Success -> _uiState.update {
                    it.copy(
                        detail = result.value,
                        isSaving = false,
                        showCancelDialog = false,
                        showRescheduleDialog = false,
                        showClientDialog = false,
                        changes = it.changes + 1,
                        finished = finishes,
                    )
                }
                is Failure -> fail(result.error) {
                    it.copy(isSaving = false, showCancelDialog = false, actionError = bookingErrorMessage(result.error))
                }
            }
        }
    }

    private fun fail(error: ErrorInfo, otherwise: (BookingUiState) -> BookingUiState) =
        _uiState.update { if (error == SessionExpiredError) it.copy(loggedOut = true, isSaving = false) else otherwise(it) }
}
