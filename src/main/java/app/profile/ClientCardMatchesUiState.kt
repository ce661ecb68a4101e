/*
 * Immutable snapshot of the card-matches screen: list loading and errors, the loaded matches, and
 * the claim, reject and dispute dialog inputs that share one submitting flag.
 */
package app.profile

import app.britera.state.ErrorInfo
import com.fenveza.core.model.ClientCardMatch

data class ClientCardMatchesUiState(
    val loading: Boolean,
    val error: ErrorInfo?,
    val loggedOut: Boolean,
    val matches: List<ClientCardMatch>,
    val claimMatch: ClientCardMatch?,
    val code: String,
    val submitting: Boolean,
    val actionError: String?,
    val rejectMatch: ClientCardMatch?,
    val disputeMatch: ClientCardMatch?,
    val disputeReason: String,
)
