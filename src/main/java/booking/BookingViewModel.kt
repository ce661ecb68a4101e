/*
 * Drives the multi-step booking flow and publishes it as one BookingUiState through uiState.
 * load(String) has to run first: it sets masterKey for the profile fetch and the numeric masterId,
 * and continueFromWorks later sets locationId from the first selected work. fetchQuote, loadSlots
 * and create all need both ids. The steps go WORKS, then QUANTITY only when a work has its own
 * unit, then SLOTS, CONFIRM and SUCCESS. A quote made with refresh passes its duration to
 * loadSlots, and create sends that same duration together with clientKey.
 */
package booking

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.fenveza.core.model.BookingCreateRequest
import com.fenveza.core.model.BookingItemInput
import com.fenveza.core.model.BookingQuote
import com.fenveza.core.model.BookingQuoteRequest
import com.fenveza.core.model.CatalogMasterProfile
import java.util.UUID
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import app.remote.CatalogRepository
import app.remote.ItemRepository
import booking.BookingFormat as SubServicePricingFormat
import app.britera.state.BookingErrorDefaults
import app.britera.state.Conflict
import app.britera.state.Failure
import app.britera.state.Success
import app.britera.state.Validation

/**
 * ViewModel экрана записи: профиль мастера, котировка выбранных работ и свободные слоты.
 */
@HiltViewModel
internal class BookingViewModel @Inject constructor(
    private val catalogRepository: CatalogRepository,
    private val bookingRepository: ItemRepository,
) : ViewModel() {

    /**
     * The only source of state; every change goes through update, so coroutines finishing in any
     * order each edit the latest value rather than a stale copy.
     */
    private val mutableState = MutableStateFlow(BookingUiState())
    val uiState: StateFlow<BookingUiState> = mutableState.asStateFlow()

    /**
     * Parsed from the route id in load(String); it stays null for a non-numeric id such as "abc",
     * and then quoting and booking stop with a validation error.
     */
    var masterId: Int? = null
    /**
     * Null until continueFromWorks sets it from the first selected work's serviceId, and also null
     * when that serviceId is not numeric.
     */
    var locationId: Int? = null
    var pendingDate: String? = null
    /**
     * Holds only the newest quote coroutine, so requestQuote can cancel the one before it.
     */
    private var loadJob: Job? = null
    /**
     * Raw route id used to fetch the profile; when it is blank, load reports the default error and
     * makes no request.
     */
    var masterKey: String = ""

    fun load() {
        val masterKey = masterKey
        if (masterKey.isBlank()) {
            mutableState.update { it.copy(loading = false, error = BookingErrorDefaults.defaultError) }
            return
        }
        // Clearing error here lets retry hide an earlier failure while the new request runs.
        mutableState.update { it.copy(loading = true, error = null) }
        viewModelScope.launch {
            when (val result = catalogRepository.getMaster(masterKey, null)) {
                is Success -> mutableState.update {
                    it.copy(loading = false, profile = result.value as CatalogMasterProfile)
                }
                is Failure -> mutableState.update { it.copy(loading = false, error = result.error) }
            }
        }
    }

    /** Пересчитывает котировку, отменяя предыдущий запрос; при [debounce] ждёт 400 мс. */
    fun requestQuote(withSlots: Boolean, debounce: Boolean) {
        // Cancelling first means that while the user is typing, only the last change reaches
        // fetchQuote. For example, three keystrokes 100 ms apart cancel the first two jobs during
        // their delay and produce a single quote 400 ms after the last key.
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            if (debounce) delay(400L)
            fetchQuote(withSlots)
        }
    }

    /**
     * Returns without touching state when either id is missing. Otherwise it moves to SLOTS at
     * once and fetches days for a range that formatDate builds with offsets 0 and 6 in the
     * master's timezone; a missing timezone gives a null iana and offset 0.
     */
    fun loadSlots(durationMinutes: Int) {
        val state = mutableState.value
        val masterId = masterId ?: return
        val locationId = locationId ?: return
        val timezone = state.profile?.timezone
        val rangeFrom = SubServicePricingFormat.formatDate(timezone?.iana, timezone?.offsetMinutes ?: 0, 0)
        val rangeTo = SubServicePricingFormat.formatDate(timezone?.iana, timezone?.offsetMinutes ?: 0, 6)
            mutableState.update {
                it.copy(
                    step = BookingStep.SLOTS,
                    slotsLoading = true,
                )
            }
        viewModelScope.launch {
            when (val result = bookingRepository.loadSlots(masterId, locationId, rangeFrom, rangeTo, durationMinutes)) {
                is Success -> mutableState.update {
                    // The previous start time is cleared because it may not exist among the new
                    // days; selectedDate is kept.
                    it.copy(days = result.value.days, slotsLoading = false, selectedStartsAt = null)
                }
                is Failure -> mutableState.update { it.copy(slotsLoading = false, actionError = result.error, days = emptyList()) }
            }
        }
    }

    /**
     * refresh is the withSlots flag from requestQuote. Each failure path also clears slotsLoading,
     * because continueFromWorks, loadSlotsStep and retrySlots set it before the quote runs.
     */
    private suspend fun fetchQuote(refresh: Boolean) {
        val state = mutableState.value
        val masterId = masterId
        val locationId = locationId
        if (masterId == null || locationId == null) {
            mutableState.update {
                it.copy(quoteLoading = false, actionError = Validation(mapOf("booking" to "Мастер недоступен.")), slotsLoading = false)
            }
            return
        }

        // Works without a subServiceId are skipped. Quantity text "3" gives 3, while "0", "-2",
        // "abc" or a missing entry all give 1.
        val items = state.selectedOffers.mapNotNull { offer ->
            val subServiceId = offer.subServiceId ?: return@mapNotNull null
            BookingItemInput(
                subServiceId,
                state.quantityTexts[offer.id]?.toIntOrNull()?.coerceAtLeast(1) ?: 1,
            )
        }
        if (items.isEmpty()) {
            mutableState.update {
                it.copy(quoteLoading = false, actionError = Validation(mapOf("work" to "Выберите работу.")), slotsLoading = false)
            }
            return
        }

        mutableState.update { it.copy(quoteLoading = true) }
        val request = BookingQuoteRequest(masterId, locationId, items)
        when (val result = bookingRepository.quote(request)) {
            is Success -> {
                mutableState.update { it.copy(quote = result.value, quoteLoading = false) }
                // Slots are loaded only on refresh, and they use the duration the server quoted
                // rather than one computed locally.
                if (refresh) loadSlots(result.value.durationMinutes)
            }
            is Failure -> mutableState.update {
                it.copy(quoteLoading = false, actionError = result.error, slotsLoading = false)
            }
        }
    }

    /** Idempotency key of the booking being confirmed; a new one on each entry to CONFIRM. */
    var clientKey: String? = null

    /** Loads the master of the route; [masterId] is also the id sent with the quote and booking. */
    fun load(masterId: String) {
        masterKey = masterId
        // The raw id is kept in masterKey for the profile fetch, while quotes and bookings need it
        // as an Int.
        this.masterId = masterId.toIntOrNull()
        load()
    }

    fun retry() = load()

    /** One step back: QUANTITY to WORKS, SLOTS to QUANTITY (or WORKS without unit works), CONFIRM to SLOTS. */
    fun back() {
        val value = mutableState.value
        val nextStep = when (value.step) {
            BookingStep.QUANTITY -> BookingStep.WORKS
            // Leaving SLOTS goes back to QUANTITY only if some selected work has its own unit,
            // matching the route continueFromWorks took forward.
            BookingStep.SLOTS -> if (value.selectedUnitOffers.isNotEmpty()) BookingStep.QUANTITY else BookingStep.WORKS
            BookingStep.CONFIRM -> BookingStep.SLOTS
            else -> value.step
        }
        // WORKS and SUCCESS keep their step, but the chosen slot and any error are still cleared;
        // quantities and the last quote stay.
        mutableState.update { it.copy(step = nextStep, selectedStartsAt = null, actionError = null) }
    }

    fun toggleOffer(offerId: String) {
        mutableState.update {
            val ids = if (offerId in it.selectedOfferIds) it.selectedOfferIds - offerId else it.selectedOfferIds + offerId
            it.copy(selectedOfferIds = ids, actionError = null)
        }
    }

    /** Keeps the typed quantity and re-quotes after a pause in typing. */
    fun onQuantityChange(offerId: String, text: String) {
        // Raw text is stored even when it is not a number; fetchQuote turns it into a quantity of
        // at least 1.
        mutableState.update { it.copy(quantityTexts = it.quantityTexts + (offerId to text)) }
        requestQuote(withSlots = false, debounce = true)
    }

    fun continueFromWorks() {
        val current = mutableState.value
        if (!current.allSelectedHaveSubService) {
            mutableState.update { it.copy(actionError = Validation(mapOf("work" to "Выберите работу."))) }
            return
        }
        // The service of the first selected work is the one quoted and booked.
        locationId = current.selectedOffers.first().serviceId.toIntOrNull()
        // Every selected work restarts at quantity "1".
        val quantities = current.selectedOffers.associate { offer -> offer.id to "1" }
        // Works with their own unit need the quantity step; without them the slots come next.
        val toSlots = current.selectedUnitOffers.isEmpty()
        // Setting quoteLoading here makes loadSlotsStep ignore taps until this first quote
        // returns.
        mutableState.update {
            it.copy(
                step = if (toSlots) BookingStep.SLOTS else BookingStep.QUANTITY,
                quantityTexts = quantities,
                quote = null,
                quoteLoading = true,
                actionError = null,
                slotsLoading = toSlots,
            )
        }
        // With toSlots the quote is followed by a slot load; otherwise only the quote is fetched
        // for the quantity step.
        requestQuote(toSlots, false)
    }

    fun loadSlotsStep() {
        if (mutableState.value.quoteLoading) return
        mutableState.update { it.copy(step = BookingStep.SLOTS, actionError = null, slotsLoading = true) }
        requestQuote(true, false)
    }

    fun retrySlots() {
        mutableState.update { it.copy(actionError = null) }
        // Re-quotes rather than reloading slots directly, so the slots use a fresh duration.
        requestQuote(true, false)
    }

    fun selectDate(date: String) {
        // A start time belongs to one date, so picking another date clears it.
        mutableState.update { it.copy(selectedDate = date, selectedStartsAt = null) }
    }

    fun selectSlot(startsAt: String) {
        mutableState.update { it.copy(selectedStartsAt = startsAt, actionError = null) }
    }

    /** Goes to CONFIRM; without a chosen slot it is refused with a "slot" error. */
    fun continueToConfirm() {
        if (mutableState.value.selectedStartsAt == null) {
            mutableState.update { it.copy(actionError = Validation(mapOf("slot" to "Выберите время."))) }
        } else {
            clientKey = UUID.randomUUID().toString()
            mutableState.update { it.copy(step = BookingStep.CONFIRM, actionError = null) }
        }
    }

    fun create() {
        val current = mutableState.value
        // Returns without any error when there is no quote or no chosen slot.
        val quote = current.quote ?: return
        val startsAt = current.selectedStartsAt ?: return
        val masterId = masterId
        val locationId = locationId
        val items = current.selectedOffers.mapNotNull { offer ->
            offer.subServiceId?.let {
                // Same quantity rule as fetchQuote: "0", a blank value or text that is not a
                // number becomes 1.
                BookingItemInput(it, current.quantityTexts[offer.id]?.toIntOrNull()?.takeIf { value -> value >= 1 } ?: 1)
            }
        }
        if (masterId == null || locationId == null || items.isEmpty() || current.creating) {
            mutableState.update { it.copy(actionError = Validation(mapOf("booking" to "Запись недоступна."))) }
            return
        }
        // The duration comes from the last quote, not from the current quantity texts.
        val request = BookingCreateRequest(masterId, locationId, startsAt, quote.durationMinutes, items = items)
        // creating is set before the request goes out, so a repeated tap is stopped above.
        mutableState.update { it.copy(actionError = null, creating = true) }
        viewModelScope.launch { submitBooking(request, quote) }
    }

    private suspend fun submitBooking(request: BookingCreateRequest, quote: BookingQuote) {
        // The key made on entering CONFIRM is reused, so a repeated submit sends the same key.
        val requestKey = clientKey ?: UUID.randomUUID().toString()
        when (val result = bookingRepository.createBooking(request, requestKey)) {
            is Success -> mutableState.update {
                it.copy(step = BookingStep.SUCCESS, actionError = null, creating = false, created = result.value)
            }
            is Failure -> {
                val error = result.error
                if (error is Conflict && error.reason == "slot_taken") {
                    // The slot is gone: a new key, and another slot has to be picked from fresh slots.
                    clientKey = UUID.randomUUID().toString()
                    mutableState.update { it.copy(step = BookingStep.SLOTS, selectedStartsAt = null, creating = false) }
                    // loadSlots applies its SLOTS update at once and fetches in its own coroutine,
                    // so the conflict set next is shown after that update. A failed slot load
                    // later replaces it with its own error.
                    loadSlots(quote.durationMinutes)
                    mutableState.update { it.copy(actionError = error) }
                } else if (error is Validation && error.fields.containsKey("duration_minutes")) {
                    clientKey = UUID.randomUUID().toString()
                    mutableState.update { it.copy(step = BookingStep.SLOTS, selectedStartsAt = null, creating = false) }
                    // A duration rejected by the server is re-quoted and the slots are reloaded
                    // with the new duration; a failed quote overwrites the error set below.
                    requestQuote(true, false)
                    mutableState.update { it.copy(actionError = error) }
                } else {
                    // Any other failure stays on CONFIRM and keeps clientKey, so another submit
                    // sends the same key.
                    mutableState.update { it.copy(actionError = error, creating = false) }
                }
            }
        }
    }
}
