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
import app.remote.ItemsRepository
import app.remote.changeBookingDuration
import app.remote.changeBookingItems
import app.remote.changeBookingPrice
import app.remote.changeBookingQuantity
import com.fenveza.core.model.BookingClientChangeRequest
import com.fenveza.core.model.BookingDetail
import com.fenveza.core.model.BookingItemsItem
import com.fenveza.core.model.BookingQuantityItem
import com.fenveza.core.model.BookingSlot
import com.fenveza.core.model.MasterClient
import com.fenveza.core.model.MasterServiceCard
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The master's booking (master/booking/{bookingId}, and the journal board's booking sheet) on
 * [BriteRaUiState]. Its actions run through BookingActionRunner (cases 0-20) and CardsFilterContinuation,
 * which call the members below; the drafts' setters and the duration, price and reschedule steps the
 * runner has no case for are here.
 */
@HiltViewModel
class BookingDetailViewModel @Inject constructor(
    private val repository: BookingRepository,
    private val itemRepository: ItemRepository,
    val worksRepository: ItemsRepository,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {
    var bookingId: String = savedStateHandle.get<String>("bookingId").orEmpty()
        private set

    val uiState = MutableStateFlow(BriteRaUiState())

    /** Shows [id] from a fresh start (a sheet reopened on the same booking reads it again). */
    fun open(id: String) {
        bookingId = id
        uiState.value = BriteRaUiState()
        load()
    }

    private var loadJob: Job? = null

    fun load() {
        uiState.update { it.copy(loading = true, error = null) }
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            when (val result = repository.booking(bookingId)) {
                is Success -> uiState.update { it.copy(loading = false, booking = result.value) }
                is Failure -> fail(result.error) { it.copy(loading = false, error = result.error) }
            }
        }
    }

    /**
     * One change at a time, at the version last read: the answer replaces the booking and closes the
     * dialogs; [finishes] closes the screen (complete, no-show, cancel). A refused change shows its
     * message. [action] and [payload] name the change (what an offline queue would hold; none here).
     */
    fun runAction(action: String, finishes: Boolean, payload: Any? = null, call: suspend () -> Result<BookingDetail>) {
        val state = uiState.value
        if (state.booking == null || state.actionInProgress) return
        uiState.update { it.copy(actionInProgress = true, actionError = null) }
        viewModelScope.launch {
            when (val result = call()) {
                is Success -> uiState.update {
                    it.copy(
                        booking = result.value, actionInProgress = false, finished = finishes,
                        cancelOpen = false, rescheduleOpen = false, durationOpen = false, priceOpen = false,
                        quantityOpen = false, itemsOpen = false, clientOpen = false,
                    )
                }
                is Failure -> fail(result.error) {
                    it.copy(actionInProgress = false, cancelOpen = false, actionError = bookingErrorMessage(result.error))
                }
            }
        }
    }

    // The booking as last read, and a new request key for each change.
    private val booking: BookingDetail get() = uiState.value.booking!!
    private fun key() = UUID.randomUUID().toString()

    suspend fun confirmBooking() = itemRepository.confirm(booking, key())

    suspend fun completeBooking() = itemRepository.complete(booking, key())

    suspend fun markNoShow() = itemRepository.markNoShow(booking, key())

    suspend fun cancelBooking(reason: String) = itemRepository.cancel(booking, reason, key())

    suspend fun saveClient(request: BookingClientChangeRequest) = itemRepository.changeClient(booking, request, key())

    suspend fun savePrice(price: Int) = booking.let { b -> repository.fetchDetail { repository.changeBookingPrice(b.id, price, b.version, key()) } }

    suspend fun saveQuantities(items: List<BookingQuantityItem>) =
        booking.let { b -> repository.fetchDetail { repository.changeBookingQuantity(b.id, items, b.version, key()) } }

    suspend fun saveItems(items: List<BookingItemsItem>) =
        booking.let { b -> repository.fetchDetail { repository.changeBookingItems(b.id, items, b.version, key()) } }

    fun openPrice() = uiState.update { it.copy(error = null, actionError = null, priceOpen = true, priceDraft = it.booking?.price?.toString().orEmpty()) }

    fun setPrice(text: String) = uiState.update { it.copy(priceDraft = text) }

    fun openDuration() = uiState.update { it.copy(actionError = null, durationOpen = true, durationDraft = it.booking?.durationMinutes ?: 0) }

    fun dismissDuration() = uiState.update { it.copy(durationOpen = false) }

    /** The stepper's minutes; text that isn't a number leaves the draft as it is. */
    fun setDuration(text: String) = uiState.update { it.copy(durationDraft = text.toIntOrNull() ?: it.durationDraft) }

    fun saveDuration() {
        val minutes = uiState.value.durationDraft
        runAction("duration", false, minutes) {
            booking.let { b -> repository.fetchDetail { repository.changeBookingDuration(b.id, minutes, b.version, key()) } }
        }
    }

    fun setQuantity(itemId: String, text: String) = uiState.update { it.copy(quantityDrafts = it.quantityDrafts + (itemId to text)) }

    /** A work joins the selection with a quantity of 1 and leaves it with its quantity. */
    fun toggleItem(id: Int) = uiState.update {
        if (id in it.itemSelected) it.copy(itemSelected = it.itemSelected - id, itemDrafts = it.itemDrafts - id)
        else it.copy(itemSelected = it.itemSelected + id, itemDrafts = it.itemDrafts + (id to (it.itemDrafts[id] ?: "1")))
    }

    fun setItemQuantity(id: Int, text: String) = uiState.update { it.copy(itemDrafts = it.itemDrafts + (id to text)) }

    // The service whose works were last asked for and the works that came (CardsFilterContinuation).
    var selectedServiceId: Int? = null
    var loadedServiceId: Int? = null
    var subServices: List<MasterServiceCard>? = null

    /** Loads the works of [serviceId] for the open works editor; an older answer is dropped. */
    fun loadSubServices(serviceId: Int) {
        selectedServiceId = serviceId
        viewModelScope.launch(block = CardsFilterContinuation(serviceId, serviceId, this))
    }

    var clientsRequested = false
    var clientSearchJob: Job? = null

    suspend fun loadRecentClients() {
        val result = itemRepository.fetchItems()
        if (result is Success) uiState.update { it.copy(clients = result.value) }
    }

    /** The client with the phone [query]; found, it is the one picked. */
    suspend fun searchClients(query: String) {
        uiState.update { it.copy(clientSearching = true, clientSearchError = null) }
        when (val result = itemRepository.fetchClient(query)) {
            is Success -> uiState.update { it.copy(clientSearching = false, clientPicked = result.value) }
            is Failure -> fail(result.error) { it.copy(clientSearching = false, clientSearchError = bookingErrorMessage(result.error)) }
        }
    }

    fun setClientQuery(query: String) = uiState.update { it.copy(clientQuery = query) }

    fun setClientName(name: String) = uiState.update { it.copy(clientName = name) }

    fun setClientPhone(phone: String) = uiState.update { it.copy(clientPhone = phone) }

    fun pickClient(client: MasterClient) = uiState.update { it.copy(clientPicked = client) }

    fun setCancelReason(reason: String) = uiState.update { it.copy(cancelReason = reason) }

    // The free starts of the reschedule's days, the booking's own start left out.
    var slotsByDate: Map<String, List<BookingSlot>> = emptyMap()

    suspend fun loadSlots(dates: List<String>) {
        val booking = uiState.value.booking ?: return
        uiState.update { it.copy(rescheduleLoading = true) }
        val masterId = booking.masterId.toIntOrNull() ?: 0
        val serviceId = booking.serviceId.toIntOrNull() ?: 0
        when (val result = repository.loadSlots(masterId, serviceId, dates.first(), dates.last(), booking.durationMinutes)) {
            is Success -> {
                slotsByDate = result.value.days.associate { day -> day.date to day.slots.filter { it.available && it.startsAt != booking.startsAt } }
                uiState.update { state ->
                    state.copy(
                        rescheduleLoading = false,
                        rescheduleAvailableDates = slotsByDate.filterValues { it.isNotEmpty() }.keys,
                        rescheduleSlots = slotsByDate[state.rescheduleDate].orEmpty(),
                    )
                }
            }
            is Failure -> fail(result.error) { it.copy(rescheduleLoading = false, rescheduleError = bookingErrorMessage(result.error)) }
        }
    }

    fun selectRescheduleDate(date: String) =
        uiState.update { it.copy(rescheduleDate = date, rescheduleSlots = slotsByDate[date].orEmpty(), rescheduleSelection = null) }

    fun pickRescheduleSlot(startsAt: String) =
        uiState.update { state -> state.copy(rescheduleSelection = state.rescheduleSlots.indexOfFirst { it.startsAt == startsAt }.takeIf { it >= 0 }) }

    fun dismissReschedule() = uiState.update { it.copy(rescheduleOpen = false) }

    /** Moves the booking to the picked start. */
    fun reschedule() {
        val state = uiState.value
        val slot = state.rescheduleSelection?.let { state.rescheduleSlots.getOrNull(it) } ?: return
        runAction("reschedule", false, slot.startsAt) { booking.let { b -> repository.reschedule(b.id, slot.startsAt, b.version, key()) } }
    }

    private fun fail(error: ErrorInfo, otherwise: (BriteRaUiState) -> BriteRaUiState) =
        uiState.update { if (error == SessionExpiredError) it.copy(loggedOut = true, actionInProgress = false) else otherwise(it) }

    companion object {
        /** The names of the booking's works that [cards] no longer offer. */
        fun findUnsupportedItemNames(booking: BookingDetail?, cards: List<MasterServiceCard>): List<String> =
            booking?.items.orEmpty()
                .filter { item -> item.subServiceId != null && cards.none { it.subServiceId?.toString() == item.subServiceId } }
                .map { it.name }
    }
}
