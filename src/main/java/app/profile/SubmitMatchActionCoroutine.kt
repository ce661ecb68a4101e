package app.profile

import app.britera.state.Failure
import app.britera.state.Success
import com.fenveza.core.model.ClientCardMatch
import com.fenveza.core.model.ClientCardMatchAction

// Kind 0 submits the dispute reason, any other kind submits the claim code.
suspend fun submitMatchAction(kind: Int, viewModel: CardMatchesViewModel, match: ClientCardMatch, state: ClientCardMatchesUiState) {
    val repository = viewModel.repository
    val uiState = viewModel.uiState
    val id = match.id
    // Kind 0 passes the reason, other kinds pass the code; the id comes from the match argument,
    // not from the state.
    val result = if (kind == 0) repository.dispute(id, state.disputeReason) else repository.claim(id, state.code)
    when (result) {
        is Success -> {
            val action = result.value as ClientCardMatchAction
            // compareAndSet fails when another update replaced the state meanwhile, so the copy is
            // rebuilt from the fresh value instead of overwriting that update.
            while (true) {
                val prev = uiState.value
                val matches = prev.matches
                val next = if (kind == 0) {
                    // Only the dispute fields are reset here; claim fields stay as they were.
                    prev.copy(matches = updateMatchReason(action.id, matches, action.status), submitting = false, disputeMatch = null, disputeReason = "")
                } else {
                    prev.copy(matches = updateMatchReason(action.id, matches, action.status), claimMatch = null, code = "", submitting = false)
                }
                if (uiState.compareAndSet(prev, next)) break
            }
        }

        is Failure -> {
            while (true) {
                val prev = uiState.value
                // The open dialog and entered text are left unchanged on failure.
                val next = prev.copy(submitting = false, actionError = authErrorMessage(result.error))
                if (uiState.compareAndSet(prev, next)) break
            }
        }
    }
}
