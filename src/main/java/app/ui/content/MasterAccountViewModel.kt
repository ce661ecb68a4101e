package app.ui.content

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.remote.OutboxRepository
import app.remote.Stoppable
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class MasterAccountViewModel @Inject constructor(
    private val repository: OutboxRepository,
    private val scheduler: Stoppable
) : ViewModel() {
    /**
     * A StateFlow needs a value from construction, so it starts with the first flag true and an
     * empty list.
     */
    private val _state = MutableStateFlow(MasterOutboxUiState(true, emptyList(), false, null, null, null))
    /**
     * Read-only view, so only this class can change the state.
     */
    val state: StateFlow<MasterOutboxUiState> = _state.asStateFlow()

    init {
        viewModelScope.launch {
            load()
        }
    }

    private suspend fun load() {
        val result = runCatching { repository.listOperations() }
        _state.update {
            it.copy(
                loading = false,
                items = result.getOrDefault(it.items),
                actionError = if (result.isFailure) "Не удалось загрузить очередь. Попробуйте ещё раз." else it.actionError
            )
        }
    }

    /** Puts every held or failed entry back in the queue and sends what is due now. */
    fun retryAll() = runAction { repository.processQueue() }

    /** Puts one entry back in the queue, due now with a fresh attempt budget, and sends it. */
    fun retry(id: String) = runAction {
        repository.requeue(id)
        repository.sendDueBatch(5)
    }

    fun requestDiscard(id: String) {
        _state.update { it.copy(dialog = OutboxDialog.DISCARD, pendingDiscardId = id, actionError = null) }
    }

    fun dismissDialog() {
        _state.update { it.copy(dialog = null, pendingDiscardId = null) }
    }

    fun confirmDiscard() {
        val id = _state.value.pendingDiscardId ?: return
        _state.update { it.copy(dialog = null, pendingDiscardId = null) }
        runAction { repository.discard(id) }
    }

    // One action at a time; the list is read again afterwards, and the drain worker is woken
    // for what is still due.
    private fun runAction(action: suspend () -> Unit) {
        if (_state.value.busy) return
        _state.update { it.copy(busy = true, actionError = null) }
        viewModelScope.launch {
            val failed = runCatching { action() }.isFailure
            runCatching { scheduler.perform() }
            load()
            _state.update {
                it.copy(busy = false, actionError = if (failed) "Не удалось выполнить действие. Попробуйте ещё раз." else it.actionError)
            }
        }
    }
}
