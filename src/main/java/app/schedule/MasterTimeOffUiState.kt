/*
 * Holds one immutable snapshot of the time-off screen: load and session status, the saved
 * vacations, the open draft with its error and conflicting bookings, a pending delete id, and
 * messages.
 */
package app.schedule

import app.britera.state.ErrorInfo
import com.fenveza.core.model.MasterScheduleBreak as VacationRecord
import com.fenveza.core.model.MasterScheduleConflict as BookingRecord

internal data class MasterTimeOffUiState(
    val loading: Boolean = true,
    val error: ErrorInfo? = null,
    val loggedOut: Boolean = false,
    val vacations: List<VacationRecord> = emptyList(),
    val form: MasterVacationDraft? = null,
    val formError: String? = null,
    val conflicts: List<BookingRecord>? = null,
    val saving: Boolean = false,
    val deleteId: String? = null,
    val actionError: String? = null,
    val notice: String? = null,
)
