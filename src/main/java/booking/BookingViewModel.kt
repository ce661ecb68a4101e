package booking

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.fenveza.core.model.BookingItemInput
import com.fenveza.core.model.BookingQuoteRequest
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
import app.britera.state.BookingErrorDefaults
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

    private val mutableState = MutableStateFlow(BookingUiState())
    val uiState: StateFlow<BookingUiState> = mutableState.asStateFlow()

    /**
     * masterId and locationId must be set before quoting. While either is null, loadSlots returns
     * silently and fetchQuote reports a validation error.
     */
    var masterId: Int? = null
    var locationId: Int? = null
    var pendingDate: String? = null
    private var loadJob: Job? = null
    var masterKey: String = ""

    fun load() {
        val masterKey = masterKey
        // A blank key ends loading with the default error and sends no request.
        if (masterKey.isBlank()) {
            mutableState.update { it.copy(loading = false, error = BookingErrorDefaults.defaultError) }
            return
        }
        // Clears an earlier error so a retry starts clean.
        mutableState.update { it.copy(loading = true, error = null) }
        viewModelScope.launch {
            when (val result = catalogRepository.loadMaster(masterKey)) {
                is Success -> mutableState.update {
                    it.copy(loading = false, profile = result.value)
                }
                is Failure -> mutableState.update { it.copy(loading = false, error = result.error) }
            }
        }
    }

    /** Пересчитывает котировку, отменяя предыдущий запрос; при [debounce] ждёт 400 мс. */
    fun requestQuote(withSlots: Boolean, debounce: Boolean) {
        // Only the latest call survives. With debounce, changes less than 400 ms apart send one
        // request.
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            if (debounce) delay(400L)
            fetchQuote(withSlots)
        }
    }

    fun loadSlots(durationMinutes: Int) {
        val state = mutableState.value
        val masterId = masterId ?: return
        val locationId = locationId ?: return
        val timezone = state.profile?.timezone
        // Day offsets 0 and 6 bound the range. Without a profile timezone, the offset falls back
        // to 0 minutes.
        val rangeFrom = SubServicePricingFormat.formatDate(timezone?.iana, timezone?.offsetMinutes ?: 0, 0)
        val rangeTo = SubServicePricingFormat.formatDate(timezone?.iana, timezone?.offsetMinutes ?: 0, 6)
            // Switches to SLOTS before the request returns, so the slot step shows loading.
            mutableState.update {
                it.copy(
                    step = BookingStep.SLOTS,
                    slotsLoading = true,
                )
            }
        viewModelScope.launch {
            when (val result = bookingRepository.loadSlots(masterId, locationId, rangeFrom, rangeTo, durationMinutes)) {
                is Success -> mutableState.update {
                    // Drops the chosen start, which may not exist in the new days.
                    it.copy(days = result.value.days, slotsLoading = false, selectedStartsAt = null)
                }
                is Failure -> mutableState.update { it.copy(slotsLoading = false, actionError = result.error, days = emptyList()) }
            }
        }
    }

    private suspend fun fetchQuote(refresh: Boolean) {
        // Read after any debounce delay, so the selection is current when sent.
        val state = mutableState.value
        val masterId = masterId
        val locationId = locationId
        if (masterId == null || locationId == null) {
            mutableState.update {
                it.copy(quoteLoading = false, actionError = Validation(mapOf("booking" to "Мастер недоступен.")), slotsLoading = false)
            }
            return
        }

        // Offers without subServiceId are skipped. Quantity "3" gives 3, while "0", "-2", "abc" or
        // no text give 1.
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
                // The quoted duration drives the slot search, only when refresh is true.
                if (refresh) loadSlots(result.value.durationMinutes)
            }
            is Failure -> mutableState.update {
                it.copy(quoteLoading = false, actionError = result.error, slotsLoading = false)
            }
        }
    }
}
