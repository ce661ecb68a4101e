package app.booking

import app.britera.state.ErrorInfo
import com.fenveza.core.model.MasterDay
import com.fenveza.core.model.MasterImportResult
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
    val drafts: List<MasterImportDraft> = emptyList(),
    val isSaving: Boolean = false,
    val result: MasterImportResult? = null,
    val error: ErrorInfo? = null,
) {
    val serviceCards: List<MasterServiceCard> get() = cards.filter { !it.isWork && it.available }
    val subServiceCards: List<MasterServiceCard> get() = BookingScreenUtils.filterCardsByService(cards, selectedServiceId)

    fun selectedDay(): MasterDay? = days.firstOrNull { it.date == selectedDate }

    /** The minutes the selected day's visits, breaks and drafts hold. */
    fun busy(): MasterImportBusy {
        val day = selectedDay()
        return MasterImportBusy(
            ArrayList(day?.bookings.orEmpty().filter { it.blocking }.map { it.startMinute until it.startMinute + it.durationMinutes }),
            ArrayList(day?.breaks.orEmpty().map { if (it.allDay) 0 until 24 * 60 else it.startMinute until it.startMinute + it.minutes }),
            ArrayList(drafts.map { it.startMinute until it.startMinute + maxOf(it.durationMinutes, 1) }),
        )
    }

    /** The selected day's working hours in half hours, each free or held; none on a day off. */
    fun timeSlots(): List<MasterImportSlot> {
        val hours = selectedDay()?.hours ?: return emptyList()
        val busy = busy()
        fun List<*>.holds(minute: Int) = any { minute in it as IntRange }
        return (hours.startMinute until hours.endMinute step 30).map { minute ->
            val status = when {
                busy.drafts.holds(minute) -> CityPickerState.DRAFT
                busy.bookings.holds(minute) -> CityPickerState.BOOKED
                busy.breaks.holds(minute) -> CityPickerState.BREAK
                else -> CityPickerState.FREE
            }
            MasterImportSlot(minute, status)
        }
    }
}

/** What holds a time of the import's grid (MasterImportSlot.status); only a free time takes a draft. */
enum class CityPickerState { FREE, DRAFT, BOOKED, BREAK }
