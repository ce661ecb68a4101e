/*
 * Loads the chat thread behind a peer profile screen and exposes it as a StateFlow of
 * ChatPeerProfileUiState. The thread id is read once from the saved state, and init calls
 * loadThread straight away. The screen can call loadThread again to retry; each call replaces the
 * running collection of repository.syncThread and maps every emitted result into the state.
 */
package app.chat

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.britera.state.BookingErrorDefaults
import app.remote.ChatRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * ViewModel экрана профиля собеседника чата.
 *
 * threadId берётся из аргументов навигации.
 *
 * @constructor Создаёт ViewModel профиля собеседника.
 * @param repository репозиторий чатов.
 * @param savedStateHandle аргументы навигации с ключом threadId.
 */
@HiltViewModel
class ChatPeerProfileViewModel @Inject constructor(
    private val repository: ChatRepository,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {
    /**
     * A missing key becomes an empty string, which loadThread treats as blank, so it shows the
     * default error without calling the repository.
     */
    private val threadId: String = savedStateHandle.get<String>("threadId").orEmpty()
    /**
     * Starts in loading so the screen shows progress before the first emission arrives.
     */
    private val state = MutableStateFlow(ChatPeerProfileUiState(loading = true, thread = null, error = null, loggedOut = false))
    val uiState: StateFlow<ChatPeerProfileUiState> = state.asStateFlow()

    private var loadJob: Job? = null

    init {
        loadThread()
    }

    /** Загружает тред; без threadId сразу показывает ошибку. */
    fun loadThread() {
        if (threadId.isBlank()) {
            // Only loading and error change here; thread stays null and loggedOut keeps its value.
            state.update { it.copy(loading = false, error = BookingErrorDefaults.defaultError) }
            return
        }
        // Cancelling first stops an earlier collection from still writing state after a retry.
        loadJob?.cancel()
        // The old error is cleared but the last thread is kept, so the screen keeps its data while
        // reloading.
        state.update { it.copy(loading = true, error = null) }
        loadJob = viewModelScope.launch {
            // syncThread returns a flow, and each emission is applied to the state in order, so
            // the state can change several times during one load.
            repository.syncThread(threadId)
                .collect { result ->
                    when (result) {
                        is Resource.Success ->
                            state.update { it.copy(loading = false, thread = result.data) }
                        is Resource.Error -> if (result.unauthorized) {
                            // On an unauthorized error no error is set and the thread is kept;
                            // only loggedOut is raised.
                            state.update { it.copy(loading = false, loggedOut = true) }
                        } else {
                            // Any other failure shows the shared default error instead of details
                            // from the result.
                            state.update {
                                it.copy(loading = false, error = BookingErrorDefaults.defaultError)
                            }
                        }
                    }
                }
        }
    }
}
