/*
 * Holds every value of a form where a master books a client by hand: the chosen service and works,
 * the price quote, the days and free slots, the client details and the progress of creating the
 * booking. Its small helpers derive answers from these values. They say whether works still need
 * picking and whether the form may be submitted, and they return the chosen day's slots, the
 * chosen service card and the picked works.
 */
package app.booking

import app.britera.state.ErrorInfo
import com.fenveza.core.model.BookingQuote
import com.fenveza.core.model.BookingSlot
import com.fenveza.core.model.BookingSlotsDay
import com.fenveza.core.model.MasterClient
import com.fenveza.core.model.MasterServiceCard

/**
 * All fields are vals, so any change means building a new copy.
 */
data class MasterManualBookingUiState(
    val loading: Boolean,
    val date: String,
    val todayDate: String,
    val masterId: Int,
    val cards: List<MasterServiceCard>,
    val services: List<MasterServiceCard>,
    val serviceId: Int,
    val works: List<MasterServiceCard>,
    val selected: Map<Int, *>,
    val quote: BookingQuote?,
    val quoteLoading: Boolean,
    val quoteError: String?,
    val days: List<String>,
    val selectedDate: String,
    val slotDays: List<BookingSlotsDay>,
    val bookingDays: Map<String, Any>,
    val slotNotice: String?,
    val slotsLoading: Boolean,
    val slotsError: String?,
    val selectedStart: String?,
    val clients: List<MasterClient>,
    val client: MasterClient?,
    val clientName: String,
    val clientPhone: String,
    val clientQuery: String,
    val clientSearching: Boolean,
    val callLookupAvailable: Boolean,
    val clientSearchError: String?,
    val clientSheet: Boolean,
    val worksSheet: Boolean,
    val address: String,
    val comment: String,
    val creating: Boolean,
    val createError: String?,
    val created: Boolean,
    val createdStartsAt: String?,
    val pendingCreated: Boolean,
    val error: ErrorInfo?,
    val loggedOut: Boolean,
    // The form's day chips offer every day, not only days with free time, while editing or with a time of the master's own.
    val editMode: Boolean = false,
    val customTime: Boolean = false,
) {
    /**
     * True only when the service has works and none is picked yet; a service without works never
     * blocks here.
     */
    fun needsSubServiceSelection(): Boolean = works.isNotEmpty() && selected.isEmpty()
    /**
     * All of these must hold: nothing is loading or being created, serviceId is above zero, a
     * start time and a quote exist, and no works are missing. For example, serviceId 0 or a null
     * quote gives false.
     */
    fun canSubmit(): Boolean = !creating && !quoteLoading && !slotsLoading && serviceId > 0 &&
        selectedStart != null && quote != null && !needsSubServiceSelection()

    /**
     * Gives an empty list when no day matches selectedDate or that day's slots are null; if dates
     * repeat, the first matching day wins.
     */
    fun slotsForSelectedDate(): List<BookingSlot> =
        slotDays.firstOrNull { it.date == selectedDate }?.slots.orEmpty()

    /**
     * Searches only services, not cards; gives null when no card matches, as with serviceId 0.
     */
    fun findServiceCard(): MasterServiceCard? =
        services.firstOrNull { it.serviceId == serviceId }

    // Works without a sub-service id are looked up under key 0.
    fun filterSelectedWorks(): List<MasterServiceCard> =
        works.filter { (it.subServiceId ?: 0) in selected }
}
