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
    val text = query.trim().lowercase()
    val digits = text.filter(Char::isDigit)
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
    internal val _state = MutableStateFlow(MasterClientsUiState())
    val state: StateFlow<MasterClientsUiState> = _state.asStateFlow()
    internal var cardJob: Job? = null
    internal var refreshJob: Job? = null
    private var claimKey: String? = null

    init {
        refreshClients()
    }

    internal suspend fun loadClients() {
        _state.update { it.copy(loading = true, error = null) }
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

    internal suspend fun loadCard(cardId: String) {
        _state.update { it.copy(cardLoading = true, cardError = null) }
        when (val result = fetchData(repository.dispatcher) { repository.api.getClientCard(cardId) }) {
            is Success -> _state.update { it.copy(cardLoading = false, cardDetail = result.value) }
            is Failure -> fail(result.error) { it.copy(cardLoading = false, cardError = result.error) }
        }
    }

    // An expired session signs out; other errors go into the state through [onError].
    private fun fail(error: ErrorInfo, onError: (MasterClientsUiState) -> MasterClientsUiState) {
        _state.update { if (error == SessionExpiredError) it.copy(loggedOut = true, loading = false, saving = false) else onError(it) }
    }

    fun retry() = refreshClients()

    fun changeQuery(query: String) = _state.update { it.copy(query = query) }

    fun changeFilter(filter: ClientFilter) = _state.update { it.copy(filter = filter) }

    fun openClient(client: MasterClient) {
        _state.update {
            it.copy(sheetOpen = true, client = client, cardDetail = null, cardError = null, note = client.note.orEmpty(),
                reason = "", noteSaved = false, actionError = null, historyExpanded = false)
        }
        val cardId = resolveCardId(client) ?: return
        cardJob?.cancel()
        cardJob = viewModelScope.launch { loadCard(cardId) }
    }

    fun closeClient() {
        cardJob?.cancel()
        _state.update { it.copy(sheetOpen = false, client = null, cardDetail = null, cardLoading = false, mergeOpen = false) }
    }

    fun retryCard() {
        val cardId = _state.value.client?.let(::resolveCardId) ?: return
        if (!_state.value.cardLoading) openCard(cardId)
    }

    fun toggleHistory() = _state.update { it.copy(historyExpanded = !it.historyExpanded) }

    fun changeNote(note: String) = _state.update { it.copy(note = note.take(NOTE_MAX), noteSaved = false) }

    fun changeReason(reason: String) = _state.update { it.copy(reason = reason.take(REASON_MAX)) }

    fun saveNote() {
        val state = _state.value
        val client = state.client ?: return
        if (state.saving || state.note == client.note.orEmpty()) return
        val note = state.note
        val key = UUID.randomUUID().toString()
        _state.update { it.copy(saving = true, actionError = null) }
        viewModelScope.launch {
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
        val blocked = !client.blacklisted
        val reason = state.reason.orEmpty()
        val key = UUID.randomUUID().toString()
        _state.update { it.copy(saving = true, actionError = null) }
        viewModelScope.launch {
            when (val result = fetchData(repository.dispatcher) { repository.blockClient(client.id, blocked, reason, key) }) {
                is Success -> blockStored(client.id, result.value.blacklisted)
                is Failure -> if (isNetworkError(result.error)) {
                    val payload = OutboxClientBlockPayload(client.id, blocked, reason.trim().ifEmpty { null })
                    queue("client.block", outbox.json.encodeToString(OutboxClientBlockPayload.serializer(), payload), key,
                        "Изменение сохранится, когда появится связь.") { blockStored(client.id, blocked) }
                } else fail(result.error) { it.copy(saving = false, actionError = cardErrorMessage(result.error)) }
            }
        }
    }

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
        when (val queued = outbox.enqueue(type, payload, key)) {
            is Success -> {
                stored()
                _state.update { it.copy(pendingQueuedAction = message) }
                outboxSync.perform()
            }
            is Failure -> fail(queued.error) { it.copy(saving = false, actionError = cardErrorMessage(queued.error)) }
        }
    }

    fun dismissPendingQueued() = _state.update { it.copy(pendingQueuedAction = null) }

    // ── Card editor (not shown by the built screens) ──
    fun openCreateCard() = _state.update { it.copy(cardEditor = MasterCardEditor()) }

    fun openEditCard(client: MasterClient) = _state.update {
        it.copy(cardEditor = MasterCardEditor(resolveCardId(client), client.name, client.phone.orEmpty(), client.note.orEmpty()))
    }

    fun closeCardEditor() = _state.update { it.copy(cardEditor = null) }

    fun changeCardName(name: String) = _state.update { it.copy(cardEditor = it.cardEditor?.copy(name = name.take(120))) }

    fun changeCardPhone(phone: String) = _state.update { it.copy(cardEditor = it.cardEditor?.copy(phone = phone.take(20))) }

    fun changeCardNote(note: String) = _state.update { it.copy(cardEditor = it.cardEditor?.copy(note = note.take(NOTE_MAX))) }

    fun saveCard() {
        val editor = _state.value.cardEditor ?: return
        if (editor.saving || editor.name.trim().length < 2) return
        _state.update { it.copy(cardEditor = editor.copy(saving = true, error = null)) }
        viewModelScope.launch {
            val key = UUID.randomUUID().toString()
            val note = editor.note.trim().ifEmpty { null }
            val result = if (editor.editId == null) {
                val request = com.fenveza.core.model.ClientCardCreateRequest(editor.name.trim(), normalizePhone(editor.phone), note)
                fetchData(repository.dispatcher) { repository.api.createClientCard(request, key) }
            } else {
                val request = com.fenveza.core.model.ClientCardPatchRequest(displayName = editor.name.trim(), note = note)
                fetchData(repository.dispatcher) { repository.api.patchClientCard(editor.editId, request, editor.version.toString(), key) }
            }
            when (result) {
                is Success -> {
                    _state.update { it.copy(cardEditor = null) }
                    loadClients()
                }
                is Failure -> fail(result.error) { it.copy(cardEditor = it.cardEditor?.copy(saving = false, error = cardErrorMessage(result.error))) }
            }
        }
    }

    // ── Card-to-account matches ──
    fun openMatches() {
        _state.update { it.copy(matchesOpen = true) }
        retryMatches()
    }

    fun closeMatches() = _state.update { it.copy(matchesOpen = false, confirmMatch = null, matchActionError = null) }

    fun changeMatchFilter(filter: ClientSelection) {
        _state.update { it.copy(matchFilter = filter) }
        retryMatches()
    }

    fun retryMatches() {
        _state.update { it.copy(matchesLoading = true, matchesError = null) }
        viewModelScope.launch {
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

    fun dismissConfirmMatch() = _state.update { it.copy(confirmMatch = null) }

    fun confirmMatch() {
        val match = _state.value.confirmMatch ?: return
        _state.update { it.copy(confirmMatch = null) }
        actOnMatch(match, confirm = true)
    }

    fun rejectMatch(match: MasterClientMatch) = actOnMatch(match, confirm = false)

    // One match action at a time; a done match leaves the list, and a confirmed one links its card.
    private fun actOnMatch(match: MasterClientMatch, confirm: Boolean) {
        if (_state.value.matchActionId != null) return
        _state.update { it.copy(matchActionId = match.id, matchActionError = null) }
        viewModelScope.launch {
            val result = fetchData(repository.dispatcher) {
                if (confirm) repository.api.confirmClientCardMatch(match.id) else repository.api.rejectClientCardMatch(match.id)
            }
            when (result) {
                is Success -> {
                    _state.update { state -> state.copy(matchActionId = null, matches = state.matches.filter { it.id != result.value.id }) }
                    if (confirm) loadClients()
                }
                is Failure -> fail(result.error) { it.copy(matchActionId = null, matchActionError = cardErrorMessage(result.error)) }
            }
        }
    }

    // ── Claim code: the client enters it to link the card to the account ──
    fun requestClaimCode(match: MasterClientMatch) {
        claimKey = UUID.randomUUID().toString()
        _state.update { it.copy(claimCardId = match.cardId, claimCode = null, claimError = null) }
        loadClaimCode()
    }

    fun newClaimCode() {
        claimKey = UUID.randomUUID().toString()
        loadClaimCode()
    }

    private fun loadClaimCode() {
        val cardId = _state.value.claimCardId ?: return
        val key = claimKey ?: return
        _state.update { it.copy(claimLoading = true, claimError = null) }
        viewModelScope.launch {
            when (val result = fetchData(repository.dispatcher) { repository.api.createClientCardClaimCode(cardId, key) }) {
                is Success -> _state.update { it.copy(claimLoading = false, claimCode = result.value) }
                is Failure -> fail(result.error) { it.copy(claimLoading = false, claimError = cardErrorMessage(result.error)) }
            }
        }
    }

    fun dismissClaimCode() = _state.update { it.copy(claimCardId = null, claimCode = null, claimLoading = false, claimError = null) }

    // ── Merge of two cards of one phone ──
    fun openMerge() {
        if (_state.value.findClientsSharingPhone().isNotEmpty()) {
            _state.update { it.copy(mergeOpen = true, mergeTarget = null, merging = false, mergeError = null) }
        }
    }

    fun selectMergeTarget(client: MasterClient) = _state.update { it.copy(mergeTarget = client, mergeError = null) }

    fun closeMerge() {
        if (!_state.value.merging) _state.update { it.copy(mergeOpen = false, mergeTarget = null, mergeError = null) }
    }

    // The open client's card goes into the chosen one, which then opens.
    fun confirmMerge() {
        val state = _state.value
        val from = state.client?.clientCardId
        val into = state.mergeTarget?.clientCardId
        if (state.merging || from == null || into == null || from == into) return
        _state.update { it.copy(merging = true, mergeError = null) }
        viewModelScope.launch {
            when (val result = fetchData(repository.dispatcher) { repository.mergeClientCard(from, into, UUID.randomUUID().toString()) }) {
                is Success -> {
                    val merged: ClientCard = result.value
                    _state.update { it.copy(merging = false, mergeOpen = false, mergeTarget = null) }
                    loadClients()
                    _state.value.clients.firstOrNull { it.clientCardId == merged.id }?.let(::openClient)
                }
                is Failure -> fail(result.error) { it.copy(merging = false, mergeError = cardErrorMessage(result.error)) }
            }
        }
    }

    private companion object {
        const val CLIENT_DAYS = 180
        const val NOTE_MAX = 500
        const val REASON_MAX = 255
    }
}
