package app.clientcard

import com.fenveza.core.model.ClientCardMatchAction
import com.fenveza.core.model.MasterClientMatch
import app.remote.TokenRequest
import app.britera.state.Failure
import app.britera.state.Success
import app.http.fetchData
import com.fenveza.core.model.ApiEnvelope
import retrofit2.Response

// Variant 0 sends request kind 1, any other variant sends kind 3.
suspend fun MatchRemoveCoroutine(viewModel: CardEditorViewModel, match: MasterClientMatch, variant: Int) {
    val loader = viewModel.repository
    @Suppress("UNCHECKED_CAST")
    val result = fetchData(loader.dispatcher) {
        TokenRequest(if (variant == 0) 1 else 3, loader, match.id).invoke() as Response<ApiEnvelope<ClientCardMatchAction>>
    }
    // A result that is neither Success nor Failure leaves the state untouched, including
    // matchActionId.
    if (result is Success) {
        // Retry until the state update wins the compare-and-set.
        while (true) {
            val state = viewModel.stateFlow.value
            // Drops the match whose id equals the returned action's id and clears the pending
            // marker.
            val updated = state.copy(
                matches = state.matches.filter { it.id != (result.value as ClientCardMatchAction).id },
                matchActionId = null
            )
            if (viewModel.stateFlow.compareAndSet(state, updated)) break
        }
    } else if (result is Failure) {
        while (true) {
            val state = viewModel.stateFlow.value
            // On failure, clears the pending marker and shows the card error text in one update.
            val updated = state.copy(matchActionId = null, matchActionError = cardErrorMessage(result.error))
            if (viewModel.stateFlow.compareAndSet(state, updated)) return
        }
    }
}
