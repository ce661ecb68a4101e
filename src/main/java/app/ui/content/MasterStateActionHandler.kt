/*
 * Routes a single-argument UI callback to one of many view model state changes, picked by the
 * caseIndex fixed at construction. Each branch casts both the argument and the bound receiver to
 * the types that case expects, so pairing a caseIndex with the wrong receiver or argument fails
 * with ClassCastException. Most branches only rewrite a MutableStateFlow through update. Cases 0,
 * 1 and 2 apply the new value at once, launch a save in the view model's scope and restore the
 * earlier value if it fails. Cases 3, 5 and 6 only launch view model work.
 */
package app.ui.content

import androidx.lifecycle.viewModelScope
import app.schedule.MasterDayDraft
import app.schedule.MasterScheduleViewModel
import app.schedule.MasterTimeOffViewModel
import app.schedule.ScheduleBreakViewModel
import app.schedule.ScheduleMode
import app.schedule.minutesText
import app.schedule.parseTime
import app.work.ui.OfferFormViewModel
import com.fenveza.core.model.MasterPolicy
import com.fenveza.core.model.MasterScheduleDay
import com.fenveza.core.model.Review
import com.fenveza.core.model.ReviewReportReason
import com.fenveza.core.model.ThemeMode
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlin.jvm.internal.FunctionReferenceImpl

/** Bound callback reference; [caseIndex] selects which view model action runs for the given argument. */
class MasterStateActionHandler(
    arity: Int,
    receiver: Any,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    val caseIndex: Int,
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), (Any?) -> Unit {
    override operator fun invoke(p1: Any?) {
        // Any index outside 0 to 28 falls through to the else branch, which edits the offer form
        // query.
        when (caseIndex) {
            0 -> {
                val enabled = p1 as Boolean
                val holder = receiver as AppStateViewModel
                val state = holder.mutableState
                val current = state.value
                // The toggle is ignored while a save is in flight, while the current setting is
                // still unknown (chatEnabled is null), or when the value would not change;
                // previous is captured so that a failure can roll back.
                if (!current.savingChat && current.chatEnabled != null && enabled != current.chatEnabled) {
                    val previous = current.chatEnabled
                    state.update { value -> value.copy(chatEnabled = enabled, savingChat = true, chatError = null) }
                    holder.viewModelScope.launch {
                        // On success the stored value is the one returned by setAllowChatByMe, not
                        // the requested one. On failure the captured previous value is restored
                        // and an error message is set.
                        runCatching { holder.claimer.setAllowChatByMe(enabled) }
                            .onSuccess { confirmed -> state.update { value -> value.copy(chatEnabled = confirmed, savingChat = false, chatError = null) } }
                            .onFailure { error -> state.update { value -> value.copy(chatEnabled = previous, savingChat = false, chatError = error.message ?: "Chat settings are not available.") } }
                    }
                }
            }

            1 -> {
                val days = p1 as Int
                val holder = receiver as AppStateViewModel
                val state = holder.mutableState
                val current = state.value
                val previous = current.policy
                // A null policy counts as a horizon of 7 days. For example, with no policy, days 7
                // is a no-op and days 15 is outside 2..14, so both return early; days 10 goes on
                // to save.
                if (current.savingHorizon || days == (previous?.horizonDays ?: 7) || days !in 2..14) return
                // Without an existing policy, a new MasterPolicy is built with only the horizon
                // set.
                val updatedPolicy = previous?.copy(horizonDays = days) ?: MasterPolicy(horizonDays = days)
                state.update { value -> value.copy(policy = updatedPolicy, savingHorizon = true, policyNotice = null, policyError = null) }
                holder.viewModelScope.launch {
                    val result = runCatching { holder.schedule.savePolicy(updatedPolicy) }
                    // The fold runs inside update, so the result is written against the latest
                    // state rather than the snapshot read before the launch. Success stores the
                    // saved policy and a notice derived from the old and saved policies.
                    state.update { value ->
                        result.fold(
                            onSuccess = { saved -> value.copy(policy = saved, savingHorizon = false, policyNotice = policyDeadlineNotice(previous, saved)) },
                            onFailure = { error -> value.copy(policy = previous, savingHorizon = false, policyNotice = error.message ?: "Booking policy was not saved.") },
                        )
                    }
                }
            }

            2 -> {
                val mode = p1 as ThemeMode
                val holder = receiver as AppStateViewModel
                val state = holder.mutableState
                val previous = state.value.themeMode
                // The chosen mode is shown immediately; previous is kept for a rollback.
                state.update { value -> value.copy(themeMode = mode, themeSaveFailed = false) }
                holder.viewModelScope.launch {
                    // setThemeMode reports failure by returning false, and only then are the
                    // earlier mode and the failure flag restored.
                    if (!holder.preferences.setThemeMode(mode)) state.update { value -> value.copy(themeMode = previous, themeSaveFailed = true) }
                }
            }

            3 -> {
                val trigger = p1 as String
                val holder = receiver as MasterAccountViewModel
                // The trigger is handled asynchronously, so this call returns before handleTrigger
                // finishes.
                holder.viewModelScope.launch { holder.handleTrigger(trigger) }
            }

            4 -> {
                val portfolioId = p1 as String
                val holder = receiver as MasterAccountViewModel
                // Nothing is discarded here: the id is parked in pendingDiscardId and the DISCARD
                // dialog is opened for the user to confirm.
                holder.mutableState.update { state -> state.copy(dialog = PortfolioDraft.DISCARD, pendingDiscardId = portfolioId, errorMessage = null) }
            }

            5 -> {
                val id = p1 as String
                val holder = receiver as PortfolioViewModel
                // The upload is skipped while any deletion is in progress.
                if (holder.mutableState.value.deletingId != null) return
                // The earlier upload job is cancelled before the new one is stored, so uploadJob
                // always refers to the latest launch.
                holder.uploadJob?.cancel()
                holder.uploadJob = holder.viewModelScope.launch { holder.upload(id) }
            }

            6 -> {
                val id = p1 as String
                val holder = receiver as PortfolioViewModel
                // An unknown id is a no-op, and so is an item that is not rejected or a
                // resubmission that is already running.
                val item = holder.mutableState.value.portfolioItems().firstOrNull { portfolio -> portfolio.id == id } ?: return
                if (!item.isRejected || holder.mutableState.value.resubmittingId != null) return
                holder.deleteJob?.cancel()
                // As with uploads, the previous delete job is cancelled and replaced by the new
                // one.
                holder.deleteJob = holder.viewModelScope.launch { holder.deleteRejected(id) }
            }

            7 -> {
                val filter = p1 as ReviewFilter
                val holder = receiver as MasterSelectionViewModel
                holder.mutableUiState.update { value -> value.copy(filter = filter) }
            }

            8 -> {
                val review = p1 as Review
                val holder = receiver as MasterSelectionViewModel
                val current = holder.mutableUiState.value
                // A report dialog opens only when no report is being sent, none is already open,
                // and this review has not been reported yet. The reason is reset to SPAM every
                // time.
                if (current.reporting || current.reportTarget != null || review.id in current.reportedIds) return
                holder.mutableUiState.update { value -> value.copy(reportTarget = review, reportReason = ReviewReportReason.SPAM) }
            }

            9 -> {
                val reason = p1 as ReviewReportReason
                val holder = receiver as MasterSelectionViewModel
                // The reason cannot change while a report is being sent.
                if (holder.mutableUiState.value.reporting) return
                holder.mutableUiState.update { value -> value.copy(reportReason = reason) }
            }

            10 -> {
                val visible = p1 as Boolean
                val holder = receiver as VisibilityViewModel
                // The switch stores the inverse of visible as draftHidden and clears saved and
                // error, marking the draft as unsaved.
                holder.mutableState.update { state -> state.copy(draftHidden = !visible, saved = false, error = null) }
            }

            11 -> {
                val breakId = p1 as String
                val holder = receiver as ScheduleBreakViewModel
                holder.mutableState.update { state -> state.copy(deleteId = breakId) }
            }

            12 -> {
                val value = p1 as String
                val holder = receiver as ScheduleBreakViewModel
                // Labels are cut to 40 characters, so a 50-character input keeps only its first
                // 40. With no open form, form stays null but formError is still cleared.
                holder.mutableState.update { state -> state.copy(form = state.form?.copy(label = value.take(40)), formError = null) }
            }

            13 -> {
                val time = p1 as Int
                val holder = receiver as ScheduleBreakViewModel
                holder.mutableState.update { state -> state.copy(form = state.form?.copy(startMinute = time), formError = null) }
            }

            14 -> {
                val time = p1 as Int
                val holder = receiver as ScheduleBreakViewModel
                holder.mutableState.update { state -> state.copy(form = state.form?.copy(endMinute = time), formError = null) }
            }

            15 -> {
                val day = p1 as Int
                val holder = receiver as ScheduleBreakViewModel
                // Toggles the weekday: with {1, 3}, day 3 gives {1} and day 5 gives {1, 3, 5}.
                // Without an open form, the state is returned unchanged.
                holder.mutableState.update { state ->
                    state.form?.let { form ->
                        state.copy(form = form.copy(weekdays = if (day in form.weekdays) form.weekdays - day else form.weekdays + day), formError = null)
                    } ?: state
                }
            }

            16 -> {
                val nextMode = p1 as ScheduleMode
                val holder = receiver as MasterScheduleViewModel
                holder.mutableState.update { state -> state.copy(picker = nextMode) }
            }

            17 -> {
                val duration = p1 as Int
                val holder = receiver as MasterScheduleViewModel
                // Picking a duration also closes the picker and marks the schedule dirty and
                // unsaved.
                holder.mutableState.update { state -> state.copy(slotDurationMinutes = duration, dirty = true, picker = null, saved = false) }
            }

            18 -> {
                val day = p1 as MasterScheduleDay
                val holder = receiver as MasterScheduleViewModel
                // Only the day whose weekday matches changes. Turning a day on keeps its existing
                // start and end and fills only missing ones from minutesText(540) and
                // minutesText(1080). Turning it off keeps the times, so switching it back on
                // restores them.
                holder.mutableState.update { state ->
                    val days = state.days.map { item ->
                        if (item.weekday != day.weekday) {
                            item
                        } else if (item.isWorking) {
                            item.copy(isWorking = false)
                        } else {
                            item.copy(
                                isWorking = true,
                                start = item.start ?: minutesText(540),
                                end = item.end ?: minutesText(18 * 60),
                            )
                        }
                    }
                    state.copy(days = days, dirty = true, saved = false)
                }
            }

            19 -> {
                val day = p1 as MasterScheduleDay
                val holder = receiver as MasterScheduleViewModel
                // The draft starts with the day's own weekday as its only repeat day. A start or
                // end that is null, or that parseTime returns null for, falls back to 540 or 1080.
                holder.mutableState.update { state ->
                    state.copy(edit = MasterDayDraft(day.weekday, day.isWorking, parseTime(day.start ?: "") ?: 540, parseTime(day.end ?: "") ?: 18 * 60, setOf(day.weekday)), editError = null)
                }
            }

            20 -> {
                val working = p1 as Boolean
                val holder = receiver as MasterScheduleViewModel
                // Each draft field edit clears editError; with no open draft, edit stays null.
                holder.mutableState.update { state -> state.copy(edit = state.edit?.copy(isWorking = working), editError = null) }
            }

            21 -> {
                val time = p1 as Int
                val holder = receiver as MasterScheduleViewModel
                // The minute value is stored as given; no ordering against endMinute is checked
                // here.
                holder.mutableState.update { state -> state.copy(edit = state.edit?.copy(startMinute = time), editError = null) }
            }

            22 -> {
                val time = p1 as Int
                val holder = receiver as MasterScheduleViewModel
                // As with the start, no check against startMinute happens at this point.
                holder.mutableState.update { state -> state.copy(edit = state.edit?.copy(endMinute = time), editError = null) }
            }

            23 -> {
                val day = p1 as Int
                val holder = receiver as MasterScheduleViewModel
                // For weekday 2 with repeat {2, 4}, day 4 gives {2}, while day 2 is removed and
                // then added back, leaving {2, 4}.
                holder.mutableState.update { state ->
                    state.edit?.let { draft ->
                        // The draft's own weekday always stays in the repeat set.
                        state.copy(edit = draft.copy(repeat = (if (day in draft.repeat) draft.repeat - day else draft.repeat + day) + draft.weekday), editError = null)
                    } ?: state
                }
            }

            24 -> {
                val exceptionId = p1 as String
                val holder = receiver as MasterTimeOffViewModel
                // Only records which exception is pending deletion.
                holder.uiState.update { state -> state.copy(deleteId = exceptionId) }
            }

            25 -> {
                val value = p1 as String
                val holder = receiver as MasterTimeOffViewModel
                holder.uiState.update { state -> state.copy(form = state.form?.copy(startDate = value), formError = null) }
            }

            26 -> {
                val value = p1 as Int
                val holder = receiver as MasterTimeOffViewModel
                // Day counts are clamped to 1..60, so 0 becomes 1 and 90 becomes 60. Unlike the
                // other form edits, this one leaves formError as it is.
                holder.uiState.update { state -> state.copy(form = state.form?.copy(days = value.coerceIn(1, 60))) }
            }

            27 -> {
                val value = p1 as String
                val holder = receiver as MasterTimeOffViewModel
                // Labels are cut to 40 characters, the same limit used for break labels.
                holder.uiState.update { state -> state.copy(form = state.form?.copy(label = value.take(40)), formError = null) }
            }

            28 -> {
                val required = p1 as Boolean
                val holder = receiver as OfferFormViewModel
                // Changing whether confirmation is required drops any pending offer id before the
                // flag is stored.
                holder.pendingOfferId = null
                holder.uiState.update { state -> state.copy(confirmationRequired = required) }
            }

            else -> {
                val value = p1 as String
                val holder = receiver as OfferFormViewModel
                // The query text is stored as typed, with no trimming or length limit.
                holder.uiState.update { state -> state.copy(query = value) }
            }
        }
    }
}
