/*
 * Immutable snapshot of the booking flow that is only ever replaced whole through copy. The
 * derived properties compute the current selection on each read from the profile offers, the
 * selected ids and the loaded days.
 */
package booking

import com.fenveza.core.model.BookingDetail
import com.fenveza.core.model.BookingQuote
import com.fenveza.core.model.BookingSlotsDay
import com.fenveza.core.model.CatalogMasterOffer
import com.fenveza.core.model.CatalogMasterProfile
import app.britera.state.ErrorInfo

/** Полное состояние экрана записи. */
data class BookingUiState(
    val loading: Boolean = true,
    val profile: CatalogMasterProfile? = null,
    val error: ErrorInfo? = null,
    val step: BookingStep = BookingStep.WORKS,
    val selectedOfferIds: Set<String> = emptySet(),
    val quantityTexts: Map<String, String> = emptyMap(),
    val quote: BookingQuote? = null,
    val quoteLoading: Boolean = false,
    val actionError: ErrorInfo? = null,
    val slotsLoading: Boolean = false,
    val days: List<BookingSlotsDay> = emptyList(),
    val selectedDate: String? = null,
    val selectedStartsAt: String? = null,
    val creating: Boolean = false,
    val created: BookingDetail? = null,
) {
    /**
     * Keeps the profile's offer order, not the tap order. Ids with no matching offer are dropped,
     * and a null profile gives an empty list.
     */
    val selectedOffers: List<CatalogMasterOffer>
        get() = profile?.offers.orEmpty().filter { it.id in selectedOfferIds }

    /** Выбранные позиции с собственной единицей измерения (не "service"). */
    val selectedUnitOffers: List<CatalogMasterOffer>
        get() = selectedOffers.filter { it.includedUnit?.isNotBlank() == true && it.includedUnit != "service" }

    /**
     * False on an empty selection, because all() alone would return true for an empty list.
     */
    val allSelectedHaveSubService: Boolean
        get() = selectedOffers.isNotEmpty() && selectedOffers.all { it.subServiceId != null }

    /**
     * Null when no date is chosen or when the chosen date is not among the loaded days, for
     * example after a reload returns other dates.
     */
    val findSelectedDay: BookingSlotsDay?
        get() = days.firstOrNull { it.date == selectedDate }
}
