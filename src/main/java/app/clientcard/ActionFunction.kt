/*
 * Runs one of several no-argument actions on a CardEditorViewModel, chosen by an integer, so one
 * class can serve many parameterless UI callbacks. Each branch reads the view model's stateFlow,
 * usually checks the current state first, and then writes back an updated copy. Some branches also
 * cancel jobs held on the view model or launch new ones in its viewModelScope. Kinds 0 to 9 each
 * have their own branch, and any other value toggles historyExpanded.
 */
package app.clientcard

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Zero-argument action on the view model; [kind] selects which one runs.
 */
class ActionFunction(
    val kind: Int,
    private val receiver: CardEditorViewModel
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                receiver.stateFlow.update {
                    it.copy(
                        confirmMatch = null
                    )
                }
            }
            // Only acts when a match is awaiting confirmation and no match action is already
            // running. It sets matchActionId before launching, so a second tap finds it non-null
            // and does nothing.
            1 -> {
                val match = receiver.stateFlow.value.confirmMatch
                if (match != null && receiver.stateFlow.value.matchActionId == null) {
                    receiver.stateFlow.update {
                        it.copy(
                            confirmMatch = null,
                            matchActionId = match.id,
                            matchActionError = null
                        )
                    }
                    // Removal runs in viewModelScope, so it stops if the view model is cleared.
                    receiver.viewModelScope.launch { MatchRemoveCoroutine(receiver, match, 0) }
                }
            }
            2 -> {
                // Reloads the code for the card already stored in state. When claimCardId is null,
                // nothing happens.
                val s = receiver.stateFlow.value.claimCardId
                if (s != null) receiver.loadClaimCode(s)
            }
            3 -> {
                // Cancels submitJob first, then clears every claim field so the dialog reopens
                // empty.
                receiver.submitJob?.cancel()
                receiver.stateFlow.update {
                    it.copy(
                        claimCardId = null,
                        claimCode = null,
                        claimLoading = false,
                        claimError = null
                    )
                }
            }
            4 -> {
                // The merge dialog opens only if at least one client shares the phone. Target,
                // progress and error are reset so an earlier attempt leaves no trace.
                if (receiver.stateFlow.value.findClientsSharingPhone().isNotEmpty()) {
                    receiver.stateFlow.update {
                        it.copy(
                            mergeOpen = true,
                            mergeTarget = null,
                            merging = false,
                            mergeError = null
                        )
                    }
                }
            }
            5 -> {
                // While a merge is running, closing is ignored.
                if (!receiver.stateFlow.value.merging) {
                    receiver.cancelJob?.cancel()
                    receiver.stateFlow.update {
                        it.copy(
                            mergeOpen = false,
                            mergeTarget = null,
                            merging = false,
                            mergeError = null
                        )
                    }
                }
            }
            6 -> {
                val value = receiver.stateFlow.value
                val clientCardId = value.client?.clientCardId
                val clientCardId1 = value.mergeTarget?.clientCardId
                // For example, card ids "A" and "A" start nothing, while "A" and "B" start a
                // merge. Because merging is set before launch, a repeated call is refused.
                if (!value.merging && clientCardId != null && clientCardId1 != null && clientCardId != clientCardId1) {
                    receiver.stateFlow.update {
                        it.copy(
                            merging = true,
                            mergeError = null
                        )
                    }
                    // The previous cancelJob is cancelled and replaced, so only the newest merge
                    // job is kept.
                    receiver.cancelJob?.cancel()
                    receiver.cancelJob = receiver.viewModelScope.launch {
                        receiver.merge(clientCardId, clientCardId1)
                    }
                }
            }
            7 -> {
                receiver.stateFlow.update {
                    it.copy(
                        pendingQueuedAction = null
                    )
                }
            }
            8 -> {
                // Closes the sheet by cancelling the block, note and cancel jobs and resetting the
                // card, saving and merge fields in a single update.
                receiver.blockJob?.cancel()
                receiver.noteJob?.cancel()
                receiver.cancelJob?.cancel()
                receiver.stateFlow.update {
                    it.copy(
                        sheetOpen = false,
                        actionError = null,
                        cardLoading = false,
                        cardError = null,
                        loggedOut = false,
                        saving = false,
                        mergeOpen = false,
                        mergeTarget = null,
                        merging = false,
                        mergeError = null
                    )
                }
            }
            9 -> {
                val h = receiver.stateFlow.value.client
                if (h != null) {
                    val s = resolveCardId(h)
                    // Opens the card only when resolveCardId returns an id and no load is already
                    // running.
                    if (s != null && !receiver.stateFlow.value.cardLoading) receiver.openCard(s)
                }
            }
            else -> {
                // Any kind outside 0 to 9 toggles the history. The compare-and-set retry means a
                // concurrent state update cannot make the toggle get lost.
                while (true) {
                    val value = receiver.stateFlow.value
                    if (receiver.stateFlow.compareAndSet(value, value.copy(
                        historyExpanded = !value.historyExpanded
                    ))) break
                }
            }
        }
    }
}
