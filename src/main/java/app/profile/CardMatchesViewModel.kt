/*
 * Holds the card-matches screen state in one MutableStateFlow and updates it from user actions:
 * loading the list, then claim, reject and dispute flows. Each flow picks a pending match, edits
 * input and submits through MatchRepository. Readers observe uiStateFlow. Writers are these
 * methods and the top-level submitMatchAction, which gets this instance and reads repository and
 * updates uiState directly. The submitting flag allows one action at a time, and every completion,
 * success or failure, clears it.
 */
package app.profile

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.britera.state.Failure
import app.britera.state.SessionExpiredError
import app.britera.state.Success
import app.markers3.ClassMarker
import app.remote.MatchRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
@ClassMarker
class CardMatchesViewModel @Inject constructor(repository: MatchRepository) : ViewModel() {
    /**
     * Public and mutable because submitMatchAction writes it from outside the class; uiStateFlow
     * is the read-only view of the same flow.
     */
    val uiState: MutableStateFlow<ClientCardMatchesUiState>
    val repository: MatchRepository
    val uiStateFlow: StateFlow<ClientCardMatchesUiState>
    init {
        this.repository = repository
        this.uiState = MutableStateFlow(ClientCardMatchesUiState(loading = true, error = null, loggedOut = false, matches = emptyList(), claimMatch = null, code = "", submitting = false, actionError = null, rejectMatch = null, disputeMatch = null, disputeReason = ""))
        this.uiStateFlow = this.uiState.asStateFlow()
        // Called last, because load reads uiState and the launched loadMatches uses repository,
        // and both must be assigned first.
        load()
    }
    fun load() {
        // Compare-and-set retry loop: if another writer changed the value between read and set, it
        // re-reads, so no update is lost; the old matches stay visible while loading.
        while (true) {
            val prev = uiState.value
            if (uiState.compareAndSet(prev, prev.copy(loading = true, error = null))) break
        }
        viewModelScope.launch { loadMatches() }
    }

    private suspend fun loadMatches() {
        when (val result = repository.list()) {
            is Success -> uiState.update { it.copy(loading = false, matches = result.value) }
            is Failure -> uiState.update {
                // An expired session sets loggedOut and leaves error null, as load cleared it; any
                // other failure goes to error. On either failure matches keep their previous
                // value.
                if (result.error == SessionExpiredError) it.copy(loading = false, loggedOut = true)
                else it.copy(loading = false, error = result.error)
            }
        }
    }

    /**
     * Searches only the loaded list, so startClaim, requestReject and startDispute do nothing for
     * an id that is not in it.
     */
    private fun matchOf(matchId: String) = uiState.value.matches.firstOrNull { it.id == matchId }

    fun startClaim(matchId: String) {
        val match = matchOf(matchId) ?: return
        uiState.update { it.copy(claimMatch = match, code = "", actionError = null) }
    }

    /** Only digits are kept, at most six: "12a-34 567" becomes "123456". */
    fun changeCode(input: String) {
        uiState.update { it.copy(code = input.filter { c -> c.isDigit() }.take(6)) }
    }

    fun cancelClaim() {
        uiState.update { it.copy(claimMatch = null, code = "") }
    }

    /** Sends the claim only with a chosen match, a six-digit code and nothing in flight. */
    fun submitClaim() {
        val state = uiState.value
        val match = state.claimMatch ?: return
        // A five-digit code, or a second tap while a request is pending, returns without sending.
        if (state.submitting || state.code.length != 6) return
        uiState.update { it.copy(submitting = true, error = null) }
        // Passes the snapshot taken before the update; submitMatchAction reads the code from it,
        // and kind 1 selects the claim branch.
        viewModelScope.launch { submitMatchAction(1, this@CardMatchesViewModel, match, state) }
    }

    fun requestReject(matchId: String) {
        val match = matchOf(matchId) ?: return
        uiState.update { it.copy(rejectMatch = match) }
    }

    fun dismissReject() {
        uiState.update { it.copy(rejectMatch = null) }
    }

    fun confirmReject() {
        val state = uiState.value
        val match = state.rejectMatch ?: return
        if (state.submitting) return
        // rejectMatch is cleared before the request, so the confirmation closes at once; a failure
        // is reported only through actionError.
        uiState.update { it.copy(submitting = true, error = null, rejectMatch = null) }
        viewModelScope.launch {
            when (val result = repository.reject(match.id)) {
                is Success -> uiState.update {
                    it.copy(submitting = false, matches = updateMatchReason(result.value.id, it.matches, result.value.status))
                }
                is Failure -> uiState.update { it.copy(submitting = false, actionError = authErrorMessage(result.error)) }
            }
        }
    }

    fun startDispute(matchId: String) {
        val match = matchOf(matchId) ?: return
        uiState.update { it.copy(disputeMatch = match, disputeReason = "") }
    }

    /** Reasons longer than 1000 characters are cut. */
    fun changeDisputeReason(reason: String) {
        uiState.update { it.copy(disputeReason = reason.take(1000)) }
    }

    fun dismissDispute() {
        uiState.update { it.copy(disputeMatch = null, disputeReason = "") }
    }

    fun confirmDispute() {
        val state = uiState.value
        val match = state.disputeMatch ?: return
        // A whitespace-only reason such as "   " counts as blank and is not sent.
        if (state.submitting || state.disputeReason.isBlank()) return
        uiState.update { it.copy(submitting = true, error = null) }
        viewModelScope.launch { submitMatchAction(0, this@CardMatchesViewModel, match, state) }
    }
}
