/*
 * Routes single-argument UI callbacks to booking, catalog, chat and client-card view models
 * through one function object, with the integer switchId choosing the branch inside invoke. Each
 * branch casts the bound receiver to the view model it expects and p1 to its argument type, so a
 * switchId works only when paired with a matching receiver. Most branches just rewrite that view
 * model's state flow with update and copy. Others also cancel and relaunch coroutine jobs stored
 * in view-model fields, and they rely on those fields holding the latest launched job.
 */
package app.bookings

import androidx.lifecycle.viewModelScope
import app.britera.state.BookingErrorDefaults
import app.catalog.CatalogFilterDefaults
import app.catalog.CatalogSearchIntent
import app.catalog.PlacesViewModel
import app.chat.ChatThreadsViewModel
import app.clientcard.CardEditorViewModel
import app.clientcard.ClientFilter
import app.clientcard.ClientSelection
import app.clientcard.openCard
import app.clientcard.refreshClients
import app.clientcard.resolveCardId
import app.phone.normalizePhone
import app.storage.ArchiveHolder
import app.text.clampText
import com.fenveza.core.model.BookingDetail
import com.fenveza.core.model.CatalogSuggestion
import com.fenveza.core.model.ChatAttachment
import com.fenveza.core.model.ComplaintReason
import com.fenveza.core.model.MasterClient
import com.fenveza.core.model.MasterClientMatch
import com.fenveza.core.model.Place
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlin.concurrent.withLock
import kotlin.jvm.internal.FunctionReferenceImpl

/** Bound function reference that routes a single-argument UI action to its view model, chosen by [switchId]. */
class StateActionFunction(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    @JvmField val switchId: Int,
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), Function1<Any?, Any> {
    /**
     * Each branch reads receiver and p1 only through casts, so a wrong receiver or argument type
     * fails with ClassCastException before any state changes. Branches 23, 24 and 26 return their
     * helper's result; every other branch falls through to the final Unit.
     */
    override fun invoke(p1: Any?): Any {
        when (switchId) {
            0 -> {
                val detail = p1 as BookingDetail
                val vm = receiver as BookingsViewModel
                val state = vm.uiState.value
                // The review dialog opens only for a booking that has a reviewId, is not already
                // in reviewedIds, and only while no review has been sent. If any check fails, the
                // tap is ignored without touching the error state.
                if (detail.reviewId != null && detail.id !in state.reviewedIds && !state.reviewSent) {
                    vm.uiState.update {
                        it.copy(
                            reviewTarget = detail,
                            reviewError = null,
                        )
                    }
                }
            }
            1 -> {
                val filter = p1 as BookingFilter
                val vm = receiver as BookingsViewModel
                vm.uiState.update {
                    it.copy(
                        filter = filter,
                        error = null,
                    )
                }
            }
            2 -> {
                val detail = p1 as BookingDetail
                val vm = receiver as BookingsViewModel
                vm.uiState.update {
                    it.copy(
                        error = null,
                        cancelTarget = detail,
                    )
                }
            }
            3 -> {
                val detail = p1 as BookingDetail
                val vm = receiver as BookingsViewModel
                // Both ids arrive as strings. A value such as "abc" parses to null, and then the
                // else branch shows the default error instead of opening the reschedule flow.
                val masterId = detail.masterId.toIntOrNull()
                val serviceId = detail.serviceId.toIntOrNull()
                if (masterId != null && serviceId != null) {
                    val iana = detail.timezone?.iana
                    val offsetMinutes = detail.timezone?.offsetMinutes ?: 0
                    // A missing timezone falls back to an offset of 0 minutes. The result with
                    // third argument 0 becomes the initial rescheduleDate.
                    val timeZone = BookingTimeFormatter.resolveTimeZone(iana, offsetMinutes, 0)
                    // The slot list is emptied and rescheduleLoading is set before the load
                    // starts, so the dialog never shows days left over from an earlier booking.
                    vm.uiState.update {
                        it.copy(
                            error = null,
                            rescheduleTarget = detail,
                            rescheduleDays = emptyList(),
                            rescheduleDate = timeZone,
                            rescheduleTime = null,
                            rescheduleLoading = true,
                            rescheduleError = null,
                        )
                    }
                    // The same iana and offset are used with 6 instead of 0, and the result is
                    // passed to loadRescheduleSlots as the upper bound, paired with the start
                    // value stored above.
                    val until = BookingTimeFormatter.resolveTimeZone(iana, offsetMinutes, 6)
                    vm.viewModelScope.launch {
                        vm.loadRescheduleSlots(detail, masterId, serviceId, timeZone, until)
                    }
                } else {
                    vm.uiState.update {
                        it.copy(error = BookingErrorDefaults.message)
                    }
                }
            }
            4 -> {
                val value = p1 as String
                val vm = receiver as BookingsViewModel
                // Picking another date clears rescheduleTime, so a time chosen for the previous
                // date does not carry over.
                vm.uiState.update { it.copy(rescheduleDate = value, rescheduleTime = null) }
            }
            5 -> {
                val query = p1 as String
                val vm = receiver as PlacesViewModel
                // Input is capped at 80 characters. It is stored as typed, but only its trimmed
                // length decides whether a search runs.
                val limited = query.take(80)
                vm.uiState.update { it.copy(searchQuery = limited, searchError = null) }
                // The previous search is cancelled on every keystroke, so only the newest query
                // can write results back into searchResults.
                vm.searchJob?.cancel()
                // For example, " a " trims to "a" (length 1), so results are cleared and the panel
                // closed without launching a search. "ab" launches one.
                if (limited.trim().length < 2) {
                    vm.uiState.update { it.copy(searchResults = emptyList(), isSearchOpen = false) }
                } else {
                    vm.searchJob = vm.viewModelScope.launch { vm.search(limited) }
                }
            }
            6 -> {
                val suggestion = p1 as CatalogSuggestion
                val vm = receiver as PlacesViewModel
                // A "master" suggestion opens that master only when it carries a masterId. A
                // "master" without one falls to the last branch and is searched by its title text.
                if (suggestion.type == "master" && suggestion.masterId != null) {
                    vm.uiState.update { it.copy(openMasterId = suggestion.masterId) }
                } else if (suggestion.type == "service") {
                    val intent = CatalogSearchIntent(title = suggestion.title, serviceId = suggestion.id)
                    vm.pushIntent(intent)
                    vm.applyFilter(intent)
                } else {
                    // Any other type, including unknown strings, becomes a free-text query whose
                    // text is the suggestion title.
                    val intent = CatalogSearchIntent(title = suggestion.title, query = suggestion.title)
                    vm.pushIntent(intent)
                    vm.applyFilter(intent)
                }
            }
            7 -> {
                val query = p1 as String
                val vm = receiver as PlacesViewModel
                val limited = query.take(80)
                vm.uiState.update { it.copy(query = limited, suggestError = null) }
                // This mirrors branch 5 but drives suggestions rather than search: the same
                // 80-character cap, the same trimmed-length-2 threshold, and its own job field.
                vm.suggestJob?.cancel()
                if (limited.trim().length < 2) {
                    vm.uiState.update {
                        it.copy(suggestions = emptyList(), isSuggesting = false, isSuggestionsOpen = false)
                    }
                } else {
                    vm.suggestJob = vm.viewModelScope.launch { vm.suggest(limited) }
                }
            }
            8 -> {
                val place = p1 as Place
                val vm = receiver as PlacesViewModel
                val cityId = place.cityId
                // A place without a cityId is ignored entirely.
                if (cityId != null) {
                    val state = vm.uiState.value
                    // Tapping the place whose cityId equals the current selection's placeId acts
                    // as a deselect. The repository is cleared, the filter and query reset, and
                    // then the selection is dropped. Any other place is selected asynchronously.
                    if (state.selection?.placeId == cityId) {
                        vm.repository.clear()
                        vm.uiState.update {
                            it.copy(
                                filter = CatalogFilterDefaults.value,
                                suggestions = emptyList(),
                                query = "",
                                isSuggestionsOpen = false,
                            )
                        }
                        vm.clearSelection()
                    } else {
                        vm.viewModelScope.launch { vm.selectPlace(place) }
                    }
                }
            }
            9 -> {
                val reason = p1 as ComplaintReason
                val vm = receiver as ChatThreadsViewModel
                val chatState = vm.uiState
                // Reason changes are ignored while a report is being submitted, so the submitted
                // reason cannot change mid-request.
                if (!chatState.value.reporting) {
                    // This clears the view model's own reportComment field, which is separate from
                    // the reportComment kept in the state flow.
                    vm.reportComment = null
                    chatState.update { it.copy(reportReason = reason, reportError = null, reportMessage = null) }
                }
            }
            10 -> {
                val value = p1 as String
                val vm = receiver as ChatThreadsViewModel
                val chatState = vm.uiState
                if (!chatState.value.reporting) {
                    vm.reportComment = null
                    chatState.update {
                        // The comment goes through clampText with a limit of 1000. Any earlier
                        // error or result message is cleared once the user edits again.
                        it.copy(reportComment = clampText(1000, value), reportError = null, reportMessage = null)
                    }
                }
            }
            11 -> {
                val attachment = p1 as ChatAttachment
                val vm = receiver as ChatThreadsViewModel
                // A new send starts only when there is no pending job or the previous one is no
                // longer active. Taps during an active send are dropped, not queued.
                if (vm.pendingJob?.isActive != true) {
                    vm.pendingJob = vm.viewModelScope.launch { vm.sendAttachment(attachment) }
                }
            }
            12 -> {
                val raw = p1 as String
                val vm = receiver as ChatThreadsViewModel
                val chatState = vm.uiState
                // The draft is limited to the state's own maxDraftLength. lastSendError is cleared
                // only when the text actually changed, so re-emitting the same draft keeps the
                // error visible.
                val limited = clampText(chatState.value.maxDraftLength, raw)
                if (limited != chatState.value.draft) {
                    vm.lastSendError = null
                }
                chatState.update { it.copy(draftError = null, draft = limited) }
                vm.readMarkJob?.cancel()
                // canSend is read after the update above, so it judges the new draft. A blank
                // draft, or a state that cannot send, resets the pending jobs instead of starting
                // new work.
                if (limited.isBlank() || !chatState.value.canSend()) {
                    vm.resetPendingJobs()
                } else {
                    // isSyncing is set before the two launches, so a later keystroke while the
                    // flag is still set does not start another sync and send pair.
                    if (!vm.isSyncing) {
                        vm.isSyncing = true
                        vm.viewModelScope.launch { vm.sync() }
                        vm.sendJob = vm.viewModelScope.launch { vm.send() }
                    }
                    // The read-mark job was cancelled above and is relaunched here, so rapid
                    // typing keeps only the latest markRead running.
                    vm.readMarkJob = vm.viewModelScope.launch { vm.markRead() }
                }
            }
            13 -> {
                val vm = receiver as ArchiveHolder
                val entries = vm.lock.withLock { vm.cache.values.toList() }
                // No registered entry can be handled here; any entry fails with a NullPointerException.
                if (entries.isNotEmpty()) {
                    throw NullPointerException()
                }
            }
            14 -> {
                val masterClient = p1 as MasterClient
                val vm = receiver as CardEditorViewModel
                val cardState = vm.stateFlow
                val resolved = resolveCardId(masterClient)
                // Loading is skipped when no card id can be resolved or while a save is in
                // progress. Otherwise the previous load is cancelled, so a slow earlier load
                // cannot overwrite the newly chosen card.
                if (resolved != null && !cardState.value.saving) {
                    cardState.update { it.copy(cardError = null, cardLoading = true) }
                    vm.loadJob?.cancel()
                    vm.loadJob = vm.viewModelScope.launch { vm.loadCard(resolved) }
                }
            }
            15 -> {
                val value = p1 as String
                val vm = receiver as CardEditorViewModel
                val cardState = vm.stateFlow
                cardState.update {
                    // If cardEditor is null, the safe call leaves it null and the edit is lost.
                    // Otherwise the name is capped at 120 characters and saved is reset to false
                    // to mark unsaved changes.
                    it.copy(cardEditor = it.cardEditor?.copy(displayName = value.take(120), saved = false))
                }
            }
            16 -> {
                val value = p1 as String
                val vm = receiver as CardEditorViewModel
                val cardState = vm.stateFlow
                cardState.update {
                    // The phone is stored only after normalizePhone, with the same null-editor and
                    // saved=false rules as the name field.
                    it.copy(cardEditor = it.cardEditor?.copy(phone = normalizePhone(value), saved = false))
                }
            }
            17 -> {
                val value = p1 as String
                val vm = receiver as CardEditorViewModel
                val cardState = vm.stateFlow
                cardState.update {
                    // The note is capped at 500 characters, with the same null-editor and
                    // saved=false rules as above.
                    it.copy(cardEditor = it.cardEditor?.copy(note = value.take(500), saved = false))
                }
            }
            18 -> {
                val selection = p1 as ClientSelection
                val vm = receiver as CardEditorViewModel
                val cardState = vm.stateFlow
                // Choosing the selection that is already active does nothing, which avoids a
                // redundant refreshClients call.
                if (cardState.value.client != selection) {
                    cardState.update { it.copy(client = selection, clientsLoading = true, reason = null) }
                    vm.refreshClients()
                }
            }
            19 -> {
                val item = p1 as MasterClientMatch
                val vm = receiver as CardEditorViewModel
                val cardState = vm.stateFlow
                cardState.update {
                    it.copy(matchError = null, mergeTarget = item)
                }
            }
            20 -> {
                val match = p1 as MasterClientMatch
                val vm = receiver as CardEditorViewModel
                val cardState = vm.stateFlow
                // A non-null matchActionId marks a match action in flight. The guard lets only one
                // applyMatch run at a time and records which match it is for.
                if (cardState.value.matchActionId == null) {
                    cardState.update { it.copy(matchActionId = match.id, matchError = null) }
                    vm.viewModelScope.launch { vm.applyMatch(match) }
                }
            }
            21 -> {
                val match = p1 as MasterClientMatch
                val vm = receiver as CardEditorViewModel
                vm.openCard(match.cardId)
            }
            22 -> {
                val value = p1 as String
                val vm = receiver as CardEditorViewModel
                val cardState = vm.stateFlow
                cardState.update { it.copy(matchFilter = value) }
            }
            23 -> {
                // Branches 23, 24 and 26 delegate to private helpers that also cast the receiver
                // to CardEditorViewModel.
                return selectMasterClient(p1)
            }
            24 -> {
                return setPendingRequest(p1)
            }
            25 -> {
                val masterClient = p1 as MasterClient
                val vm = receiver as CardEditorViewModel
                vm.selectClient(masterClient)
            }
            26 -> {
                return setNoteText(p1)
            }
            else -> {
                // Any switchId not listed above, whether 27, higher or negative, lands here and
                // expects a String. The value is capped at 255 characters.
                val value = p1 as String
                val vm = receiver as CardEditorViewModel
                val cardState = vm.stateFlow
                cardState.update { it.copy(swapTypeId = value.take(255)) }
            }
        }
        return Unit
    }

    private fun selectMasterClient(p1: Any?): Any {
        val masterClient = p1 as MasterClient
        val vm = receiver as CardEditorViewModel
        val clientsState = vm.stateFlow
        // Selection changes are ignored while merging, so the client being merged cannot be
        // swapped mid-operation.
        if (!clientsState.value.merging) {
            clientsState.update { it.copy(selected = masterClient, error = null) }
        }
        return Unit
    }

    private fun setPendingRequest(p1: Any?): Any {
        val value = p1 as ClientFilter
        val vm = receiver as CardEditorViewModel
        val clientsState = vm.stateFlow
        // The filter is replaced wholesale, with no length or equality check.
        clientsState.update { it.copy(filter = value) }
        return Unit
    }

    private fun setNoteText(p1: Any?): Any {
        val value = p1 as String
        val vm = receiver as CardEditorViewModel
        val clientsState = vm.stateFlow
        // Editing the request text caps it at 500 characters and resets requestSent, so a previous
        // send no longer counts for the edited text.
        clientsState.update { it.copy(requestInput = value.take(500), requestSent = false) }
        return Unit
    }
}
