/*
 * Holds one snapshot of the master schedule screen: the weekdays and slot settings, the open day
 * draft and picker, and the flags for loading, saving and errors.
 */
package app.schedule

import app.britera.state.ErrorInfo
import com.fenveza.core.model.MasterScheduleDay

internal data class MasterScheduleUiState(
	val loading: Boolean,
	val error: ErrorInfo?,
	val loggedOut: Boolean,
	val days: List<MasterScheduleDay>,
	val bufferMinutes: Int,
	val slotDurationMinutes: Int,
	val dirty: Boolean,
	val edit: MasterDayDraft?,
	val editError: String?,
	val picker: SchedulePicker?,
	val saving: Boolean,
	val saved: Boolean,
	val actionError: String?,
	val queued: Boolean,
)
