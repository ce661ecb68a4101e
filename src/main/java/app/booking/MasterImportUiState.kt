package app.booking

import app.britera.state.ErrorInfo
import com.fenveza.core.model.MasterDay
import com.fenveza.core.model.MasterImportResult
import com.fenveza.core.model.MasterImportRowRequest
import com.fenveza.core.model.MasterServiceCard

/** The notebook import (master/import/{date}): a day, a service and its works, and the visits noted down as drafts. */
data class MasterImportUiState(
    val loading: Boolean,
    val offsetMinutes: Int,
    val today: String,
    val nowMinute: Int,
    val selectedDate: String,
    val masterId: Int = 0,
    val days: List<MasterDay> = emptyList(),
    val cards: List<MasterServiceCard> = emptyList(),
    val selectedServiceId: Int = 0,
    val selectedSubServiceIds: Set<Int> = emptySet(),
    val drafts: List<MasterImportRowRequest> = emptyList(),
    val isSaving: Boolean = false,
    val result: MasterImportResult? = null,
    val error: ErrorInfo? = null,
) {
    val serviceCards: List<MasterServiceCard> get() = cards.filter { !it.isWork && it.available }
    val subServiceCards: List<MasterServiceCard> get() = BookingScreenUtils.filterCardsByService(cards, selectedServiceId)

    fun selectedDay(): MasterDay? = days.firstOrNull { it.date == selectedDate }

    /** The selected day's working hours in half hours; none on a day off. */
    fun timeSlots(): List<Int> {
        val hours = selectedDay()?.hours ?: return emptyList()
        return (hours.startMinute until hours.endMinute step 30).toList()
    }
}
