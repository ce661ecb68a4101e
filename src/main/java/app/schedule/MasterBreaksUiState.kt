/*
 * Holds the immutable state of the schedule-breaks screen: list loading and error, the break list,
 * the edit form with its error and conflicts, save and delete progress, and user messages.
 */
package app.schedule

import app.britera.state.ErrorInfo
import com.fenveza.core.model.MasterScheduleBreak as MasterBreak
import com.fenveza.core.model.MasterScheduleConflict

data class MasterBreaksUiState internal constructor(
    val loading: Boolean,
    val error: ErrorInfo?,
    val loggedOut: Boolean,
    val breaks: List<MasterBreak>,
    val form: MasterBreakDraft?,
    val formError: String?,
    val conflicts: List<MasterScheduleConflict>?,
    val saving: Boolean,
    val deleteId: String?,
    val actionError: String?,
    val notice: String?,
    val queued: Boolean)
