/*
 * Holds the master's client screen state in one MutableStateFlow, and the code here changes it
 * only through update calls while coroutines in viewModelScope fetch and write data through
 * ItemLoader. The client list loads when the view model is created and reloads after a card save
 * or a merge. Opening a client starts a card load. A note or blacklist change that fails with a
 * network error goes into the outbox instead, followed by a drain request to outboxSync. cardJob,
 * matchesJob and submitJob are cancelled before a new load of their kind starts, and the saving,
 * editorOpening and matchActionId flags allow one action of each kind at a time. Every failure
 * branch here goes through fail, which turns an expired session into loggedOut.
 */
package app.clientcard

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.britera.state.ErrorInfo
import app.britera.state.Failure
import app.britera.state.SessionExpiredError
import app.britera.state.Success
import app.error.ApiErrorUtils.isNetworkError
import app.http.fetchData
import app.phone.normalizePhone
import app.remote.ItemLoader
import app.remote.OutboxRepository
import app.remote.Stoppable
import app.remote.blockClient
import app.remote.mergeClientCard
import app.remote.patchClientCard
import app.remote.updateClientNote
import com.fenveza.core.model.ClientCard
import com.fenveza.core.model.ClientCardBooking
import com.fenveza.core.model.MasterClient
import com.fenveza.core.model.MasterClientMatch
import com.fenveza.core.model.OutboxClientBlockPayload
import com.fenveza.core.model.OutboxClientNotePayload
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** The screen's name for the view model that DI builds as CardEditorViewModel. */
typealias MasterClientsViewModel = CardEditorViewModel

/** Client filter chips of the master's client list. */
enum class ClientFilter { ALL, BLACKLIST }

/** Status filter of the card-to-account matches (null status: all). */
enum class ClientSelection(val status: String?) { ALL(null), SUSPECTED("suspected"), CONFIRMED("confirmed"), REJECTED("rejected") }

/** The card editor's fields; [editId] is null for a new card. */
data class MasterCardEditor(
    val editId: String? = null,
    val name: String = "",
    val phone: String = "",
    val note: String = "",
    val version: Int = 1,
    val saving: Boolean = false,
    val error: String? = null,
)

/** Clients shown for the query (name or phone digits) and the filter. */
fun MasterClientsUiState.visibleClients(): List<MasterClient> {
    /**
     * The query is trimmed and lowercased once. digits keeps only its digit characters, so "+7
     * 912" becomes "7912" and matches a phone stored as "+7 (912) 555", whose digits are
     * "7912555".
     */
    val text = query.trim().lowercase()
    val digits = text.filter(Char::isDigit)
    /**
     * A client passes when the filter allows it (ALL, or BLACKLIST with blacklisted true) and the
     * query is empty, is found in the lowercased name, or has digits found in the phone's digits.
     * A query without digits never matches by phone, because an empty digit string would be
     * contained in every phone.
     */
    return clients.filter { client ->
        (filter == ClientFilter.ALL || client.blacklisted) &&
            (text.isEmpty() || client.name.lowercase().contains(text) ||
                (digits.isNotEmpty() && client.phone.orEmpty().filter(Char::isDigit).contains(digits)))
    }
}

/** The open client's visits, newest first, from the loaded card. */
fun MasterClientsUiState.clientBookings(): List<ClientCardBooking> = cardDetail?.bookings.orEmpty()

/**
 * The master's clients (master/clients) and one client's card: note, blacklist, history, card
 * matches, claim code and merge. Notes and the blacklist go through the outbox when offline.
 */
@HiltViewModel
class CardEditorViewModel @Inject constructor(
    internal val repository: ItemLoader,
    private val outbox: OutboxRepository,
    private val outboxSync: Stoppable,
) : ViewModel() {
    // One state object serves the whole screen; the public state is its read-only view.
    internal val _state = MutableStateFlow(MasterClientsUiState())
    internal val stateFlow get() = _state
    val state: StateFlow<MasterClientsUiState> = _state.asStateFlow()
    internal var cardJob: Job? = null
    internal var refreshJob: Job? = null
    // The claim-code load, the merge, the blacklist and the note: ActionFunction cancels them.
    internal var submitJob: Job? = null
    internal var cancelJob: Job? = null
    internal var blockJob: Job? = null
    internal var noteJob: Job? = null
    private var matchesJob: Job? = null

    init {
        // Loading starts as soon as the view model is created; retry calls the same
        // refreshClients.
        refreshClients()
    }

    internal suspend fun loadClients() {
        // loading is set and the old error is cleared before the request, so a retry shows
        // progress instead of the previous error.
        _state.update { it.copy(loading = true, error = null) }
        // The request is made with CLIENT_DAYS, which is 180. On success, the open client is
        // replaced by the fresh entry with the same id, or kept as it was if the new list does not
        // contain it.
        when (val result = repository.loadItems(CLIENT_DAYS)) {
            is Success -> _state.update { state ->
                @Suppress("UNCHECKED_CAST")
                val clients = result.value as List<MasterClient>
                // The open client follows the fresh list.
                state.copy(loading = false, clients = clients, client = state.client?.let { open -> clients.firstOrNull { it.id == open.id } ?: open })
            }
            is Failure -> fail(result.error) { it.copy(loading = false, error = result.error) }
        }
    }

    // This delegates to ClientCardUpdater with the card id and 1. The same class is also started
    // with 0 from loadClaimCode and with 2 from openEditCard.
    internal suspend fun loadCard(cardId: String) = ClientCardUpdater(this, cardId, 1).run()

    // An expired session signs out; other errors go into the state through [onError].
    private fun fail(error: ErrorInfo, onError: (MasterClientsUiState) -> MasterClientsUiState) {
        // An expired session also clears loading and saving, so no spinner stays on after
        // sign-out. onError is skipped in that case, so no error text is set.
        _state.update { if (error == SessionExpiredError) it.copy(loggedOut = true, loading = false, saving = false) else onError(it) }
    }

    fun retry() = refreshClients()

    fun changeQuery(query: String) = _state.update { it.copy(query = query) }

    fun changeFilter(filter: ClientFilter) = _state.update { it.copy(filter = filter) }

    fun openClient(client: MasterClient) {
        _state.update {
            // Opening a client resets every per-client field: the card, its error, the note draft
            // (taken from the client's note), the block reason, the saved mark, the action error
            // and the history toggle. cardLoading is true only when the client has a card id to
            // load.
            it.copy(sheetOpen = true, client = client, cardDetail = null, cardError = null, note = client.note.orEmpty(),
                reason = "", noteSaved = false, actionError = null, historyExpanded = false, cardLoading = resolveCardId(client) != null)
        }
        // A client without a card id stops here, and no card request is made.
        val cardId = resolveCardId(client) ?: return
        // The previous card load is cancelled, so only the latest client's card load runs.
        cardJob?.cancel()
        cardJob = viewModelScope.launch { loadCard(cardId) }
    }

    fun closeClient() = ActionFunction(8, this)()

    fun retryCard() = ActionFunction(9, this)()

    fun toggleHistory() = ActionFunction(10, this)()

    // The draft is cut to NOTE_MAX, which is 500, and any edit clears the saved mark.
    fun changeNote(note: String) = _state.update { it.copy(note = note.take(NOTE_MAX), noteSaved = false) }

    fun changeReason(reason: String) = _state.update { it.copy(reason = reason.take(REASON_MAX)) }

    fun saveNote() {
        val state = _state.value
        val client = state.client ?: return
        // No request is made while another action is saving, or when the draft equals the stored
        // note, where a null note counts as empty.
        if (state.saving || state.note == client.note.orEmpty()) return
        val note = state.note
        // The same key goes to the server call and, if that call fails with a network error, to
        // the outbox entry.
        val key = UUID.randomUUID().toString()
        _state.update { it.copy(saving = true, actionError = null) }
        noteJob = viewModelScope.launch {
            // fetchData runs the call on the loader's dispatcher. On success, the note the server
            // returns is stored. On a network error the note is queued, and a whitespace-only note
            // is stored as null. Any other error puts cardErrorMessage into actionError.
            when (val result = fetchData(repository.dispatcher) { repository.updateClientNote(client.id, note, key) }) {
                is Success -> noteStored(client.id, result.value.note)
                is Failure -> if (isNetworkError(result.error)) {
                    // Offline: the note waits in the outbox and shows as saved.
                    queue("client.note", outbox.json.encodeToString(OutboxClientNotePayload.serializer(), OutboxClientNotePayload(client.id, note)), key,
                        "Заметка сохранится, когда появится связь.") { noteStored(client.id, note.trim().ifEmpty { null }) }
                } else fail(result.error) { it.copy(saving = false, actionError = cardErrorMessage(result.error)) }
            }
        }
    }

    // This writes one note everywhere it appears: the draft, the list via updateClientNote, the
    // open client (only when its id matches), and the loaded card. It also ends saving and sets
    // noteSaved.
    private fun noteStored(clientId: String, note: String?) = _state.update {
        it.copy(
            saving = false, noteSaved = true, note = note.orEmpty(),
            clients = updateClientNote(clientId, it.clients, note),
            client = it.client?.takeIf { open -> open.id == clientId }?.copy(note = note) ?: it.client,
            cardDetail = it.cardDetail?.copy(note = note),
        )
    }

    fun toggleBlocked() {
        val state = _state.value
        val client = state.client ?: return
        if (state.saving) return
        // The new value is the inverse of the client's current flag, so the same call both blocks
        // and unblocks.
        val blocked = !client.blacklisted
        val reason = state.reason.orEmpty()
        val key = UUID.randomUUID().toString()
        _state.update { it.copy(saving = true, actionError = null) }
        blockJob = viewModelScope.launch {
            when (val result = fetchData(repository.dispatcher) { repository.blockClient(client.id, blocked, reason, key) }) {
                is Success -> blockStored(client.id, result.value.blacklisted)
                is Failure -> if (isNetworkError(result.error)) {
                    // The reason is trimmed, and a blank reason goes into the outbox as null.
                    val payload = OutboxClientBlockPayload(client.id, blocked, reason.trim().ifEmpty { null })
                    queue("client.block", outbox.json.encodeToString(OutboxClientBlockPayload.serializer(), payload), key,
                        "Изменение сохранится, когда появится связь.") { blockStored(client.id, blocked) }
                } else fail(result.error) { it.copy(saving = false, actionError = cardErrorMessage(result.error)) }
            }
        }
    }

    // The block reason draft is cleared after every stored change. The list, the matching open
    // client and the card's blacklist flag all take the new value.
    private fun blockStored(clientId: String, blacklisted: Boolean) = _state.update {
        it.copy(
            saving = false, reason = "",
            clients = it.clients.updateClientBlacklist(clientId, blacklisted),
            client = it.client?.takeIf { open -> open.id == clientId }?.copy(blacklisted = blacklisted) ?: it.client,
            cardDetail = it.cardDetail?.copy(blacklist = blacklisted),
        )
    }

    // Puts a change into the outbox and asks for a drain; [stored] shows it as done.
    private suspend fun queue(type: String, payload: String, key: String, message: String, stored: () -> Unit) {
        // The change shows as stored, and the offline message appears, only after enqueue
        // succeeds. A failed enqueue leaves the old values in place and shows the error instead.
        when (val queued = outbox.enqueue(type, payload, key)) {
            is Success -> {
                stored()
                _state.update { it.copy(pendingQueuedAction = message) }
                // The drain is requested last, after the state already shows the change.
                outboxSync.perform()
            }
            is Failure -> fail(queued.error) { it.copy(saving = false, actionError = cardErrorMessage(queued.error)) }
        }
    }

    fun dismissPendingQueued() = ActionFunction(7, this)()

    // ── Card editor: a new card, or the client's card as the server has it ──
    fun openCreateCard() = _state.update { it.copy(cardEditor = MasterCardEditor()) }

    fun openEditCard(client: MasterClient) {
        // A client without a card id cannot be edited.
        val cardId = resolveCardId(client) ?: return
        // A second call while the card is still loading is ignored.
        if (_state.value.editorOpening) return
        _state.update { it.copy(editorOpening = true, actionError = null) }
        // This coroutine is held in no job field, so only the end of viewModelScope cancels it.
        viewModelScope.launch { ClientCardUpdater(this@CardEditorViewModel, cardId, 2).run() }
    }

    fun closeCardEditor() = _state.update { it.copy(cardEditor = null) }

    // The name is cut to 120 characters, matching the sheet's counter.
    fun changeCardName(name: String) = _state.update { it.copy(cardEditor = it.cardEditor?.copy(name = name.take(120))) }

    // Phone input is cut to 20 characters.
    fun changeCardPhone(phone: String) = _state.update { it.copy(cardEditor = it.cardEditor?.copy(phone = phone.take(20))) }

    fun changeCardNote(note: String) = _state.update { it.copy(cardEditor = it.cardEditor?.copy(note = note.take(NOTE_MAX))) }

    fun saveCard() {
        val editor = _state.value.cardEditor ?: return
        // This is the same rule the sheet's button follows: a save already running, or a trimmed
        // name shorter than 2 characters, sends nothing.
        if (editor.saving || editor.name.trim().length < 2) return
        _state.update { it.copy(cardEditor = editor.copy(saving = true, error = null)) }
        viewModelScope.launch {
            // Each attempt gets a fresh key, so a retry after a failure sends a new key.
            val key = UUID.randomUUID().toString()
            // A blank note is sent as null; for example, "   " becomes null.
            val note = editor.note.trim().ifEmpty { null }
            // A null editId creates a card from the trimmed name, normalizePhone's result and the
            // note. A set editId patches only the name, note and version, as typed, so the phone
            // is never sent for a saved card.
            val result = if (editor.editId == null) {
                val request = com.fenveza.core.model.ClientCardCreateRequest(editor.name.trim(), normalizePhone(editor.phone), note)
                fetchData(repository.dispatcher) { repository.api.createClientCard(request, key) }
            } else {
                fetchData(repository.dispatcher) { repository.patchClientCard(editor.editId, editor.name, editor.note, editor.version, key) }
            }
            when (result) {
                is Success -> {
                    // The saved card shows in the open client and in the reloaded list.
                    val card = result.value
                    // The editor closes. The open client takes the saved card only when its card
                    // id equals the saved card's id; any other open client stays as it was.
                    _state.update { it.copy(cardEditor = null, client = it.client?.takeIf { open -> resolveCardId(open) == card.id }?.applyCardToClient(card) ?: it.client) }
                    // The list reload runs in the same coroutine, after the editor has closed.
                    loadClients()
                }
                is Failure -> fail(result.error) { it.copy(cardEditor = it.cardEditor?.copy(saving = false, error = cardErrorMessage(result.error))) }
            }
        }
    }

    // ── Card-to-account matches ──
    fun openMatches() {
        _state.update { it.copy(matchesOpen = true) }
        // Opening the matches sheet always starts a fresh load.
        retryMatches()
    }

    fun closeMatches() = _state.update { it.copy(matchesOpen = false, confirmMatch = null, matchActionError = null) }

    fun changeMatchFilter(filter: ClientSelection) {
        _state.update { it.copy(matchFilter = filter) }
        retryMatches()
    }

    fun retryMatches() {
        _state.update { it.copy(matchesLoading = true, matchesError = null) }
        // A newer load cancels an older one, so a quick change of filter does not leave two
        // results racing.
        matchesJob?.cancel()
        matchesJob = viewModelScope.launch {
            // The filter's status is the key, and it is null for ALL. It is read inside the
            // coroutine, after the filter update has already been applied.
            when (val result = repository.loadItemsByKey(_state.value.matchFilter.status)) {
                is Success -> _state.update {
                    @Suppress("UNCHECKED_CAST")
                    it.copy(matchesLoading = false, matches = result.value as List<MasterClientMatch>)
                }
                is Failure -> fail(result.error) { it.copy(matchesLoading = false, matchesError = result.error) }
            }
        }
    }

    fun requestConfirmMatch(match: MasterClientMatch) = _state.update { it.copy(confirmMatch = match) }

    fun dismissConfirmMatch() = ActionFunction(0, this)()

    fun confirmMatch() = ActionFunction(1, this)()

    // One match action at a time; a done match leaves the list.
    fun rejectMatch(match: MasterClientMatch) {
        // matchActionId also serves as the busy flag: while any match action runs, further
        // rejections are ignored.
        if (_state.value.matchActionId != null) return
        _state.update { it.copy(matchActionId = match.id, matchActionError = null) }
        viewModelScope.launch { MatchRemoveCoroutine(this@CardEditorViewModel, match, 1) }
    }

    // ── Claim code: the client enters it to link the card to the account ──
    fun requestClaimCode(match: MasterClientMatch) {
        // A new claim dialog starts with the match's card id and no code or error. ClaimCodeDialog
        // is shown only while claimCardId is set.
        _state.update { it.copy(claimCardId = match.cardId, claimCode = null, claimError = null) }
        newClaimCode()
    }

    fun newClaimCode() = ActionFunction(2, this)()

    internal fun loadClaimCode(cardId: String) {
        _state.update { it.copy(claimLoading = true, claimError = null) }
        // A newer code request cancels the one still running.
        submitJob?.cancel()
        submitJob = viewModelScope.launch { ClientCardUpdater(this@CardEditorViewModel, cardId, 0).run() }
    }

    fun dismissClaimCode() = ActionFunction(3, this)()

    // ── Merge of two cards of one phone ──
    fun openMerge() = ActionFunction(4, this)()

    fun selectMergeTarget(client: MasterClient) = _state.update { it.copy(mergeTarget = client, mergeError = null) }

    fun closeMerge() = ActionFunction(5, this)()

    fun confirmMerge() = ActionFunction(6, this)()

    // The open client's card goes into the chosen one, which then opens.
    internal suspend fun merge(from: String, into: String) {
        // A fresh key is made for each merge call.
        when (val result = fetchData(repository.dispatcher) { repository.mergeClientCard(from, into, UUID.randomUUID().toString()) }) {
            is Success -> {
                val merged: ClientCard = result.value
                // The merge sheet closes before the list reloads.
                _state.update { it.copy(merging = false, mergeOpen = false, mergeTarget = null) }
                // loadClients suspends until the new list is in the state, so the lookup below
                // sees the fresh list.
                loadClients()
                // The client whose clientCardId equals the merged card's id is opened, which also
                // loads its card. If the fresh list has no such client, nothing opens.
                _state.value.clients.firstOrNull { it.clientCardId == merged.id }?.let(::openClient)
            }
            is Failure -> fail(result.error) { it.copy(merging = false, mergeError = cardErrorMessage(result.error)) }
        }
    }

    private companion object {
        const val CLIENT_DAYS = 180
        /**
         * This one cap is shared by the note draft and the editor's note.
         */
        const val NOTE_MAX = 500
        const val REASON_MAX = 255
    }
}
