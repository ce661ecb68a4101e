package app.clientcard

import com.fenveza.core.model.ClientCard
import com.fenveza.core.model.ClientCardClaimCode
import com.fenveza.core.model.MasterClient
import com.fenveza.core.model.MasterClientMatch
import app.phone.normalizePhone as clientPhoneSignature
import app.britera.state.ErrorInfo

/** UI state of the master's client list and the client detail sheet. */
data class MasterClientsUiState(
    val loading: Boolean = true,
    val error: ErrorInfo? = null,
    val loggedOut: Boolean = false,
    val clients: List<MasterClient> = emptyList(),
    val query: String = "",
    val filter: ClientFilter = ClientFilter.ALL,
    val sheetOpen: Boolean = false,
    val client: MasterClient? = null,
    val cardDetail: ClientCard? = null,
    val cardLoading: Boolean = false,
    val cardError: ErrorInfo? = null,
    val historyExpanded: Boolean = false,
    val note: String = "",
    val reason: String? = null,
    val saving: Boolean = false,
    val noteSaved: Boolean = false,
    val actionError: String? = null,
    /** Card editor state; null while the editor is closed. */
    val cardEditor: MasterCardEditor? = null,
    val editorOpening: Boolean = false,

    // ── Client match candidates ──
    val matchesOpen: Boolean = false,
    val matchFilter: ClientSelection = ClientSelection.ALL,
    val matches: List<MasterClientMatch> = emptyList(),
    val matchesLoading: Boolean = false,
    val matchesError: ErrorInfo? = null,
    val matchActionId: String? = null,
    val matchActionError: String? = null,
    val confirmMatch: MasterClientMatch? = null,

    // ── Card claim dialog ──
    val claimCardId: String? = null,
    val claimCode: ClientCardClaimCode? = null,
    val claimLoading: Boolean = false,
    val claimError: String? = null,

    // ── Card merge ──
    val mergeOpen: Boolean = false,
    val mergeTarget: MasterClient? = null,
    val merging: Boolean = false,
    val mergeError: String? = null,

    val pendingQueuedAction: String? = null,
) {
    /**
     * Other clients with a different card whose phone normalizes to the same value
     * as the selected client's phone; empty when there is nothing to compare.
     */
    fun findClientsSharingPhone(): List<MasterClient> {
        val current = client ?: return emptyList()
        // Without a card on the selected client there is no card to compare against.
        val cardId = current.clientCardId ?: return emptyList()
        // A missing phone is passed as an empty string. When no signature results, nothing is
        // compared and the list is empty.
        val signature = clientPhoneSignature(current.phone ?: "") ?: return emptyList()
        // Clients without a card are skipped even when their phone matches.
        return clients.filter { other ->
            val otherCardId = other.clientCardId ?: return@filter false
            // Comparing card ids rather than clients drops the selected client itself and any
            // other client already on the same card, so only clients on a different card are
            // reported.
            otherCardId != cardId && clientPhoneSignature(other.phone ?: "") == signature
        }
    }
}
