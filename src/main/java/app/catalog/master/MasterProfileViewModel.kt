package app.catalog.master

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.britera.state.BookingErrorDefaults
import app.britera.state.Failure
import app.britera.state.Success
import app.remote.CatalogRepository
import app.remote.RecoveryApi
import app.remote.Stoppable
import app.tasks.CoroutineTaskLambda
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * state is the writable flow that helpers such as MasterProfileLoadCoroutine update directly;
 * uiState is the read-only view for the UI.
 */
@HiltViewModel
class MasterProfileViewModel @Inject constructor(
    val repository: CatalogRepository,
    val favoriteQueue: RecoveryApi,
    val outboxSyncTrigger: Stoppable,
) : ViewModel() {
    var lastValue: Int? = null

    var job: Job? = null

    val state =
        MutableStateFlow(
            MasterProfileUiState(
                loading = true,
                profile = null,
                error = null,
                fromCache = false,
                favoritePending = false,
                favoriteQueued = false,
                favoriteError = null,
            ),
        )
    val uiState: StateFlow<MasterProfileUiState> = state.asStateFlow()

    var query: String = ""

    /**
     * Queues the toggle for later sync and starts a sync right after a successful enqueue. If
     * enqueue fails, the profile's isFavorite becomes the opposite of favoriteState.
     */
    suspend fun toggleFavorite(masterId: String, favoriteState: Boolean, category: String?) {
        when (val result = favoriteQueue.enqueue(masterId, favoriteState, category)) {
            is Success -> {
                state.update { it.copy(favoritePending = false, favoriteQueued = true, favoriteError = null) }
                outboxSyncTrigger.trigger()
            }

            is Failure -> {
                state.update { current ->
                    current.copy(
                        profile = current.profile?.copy(isFavorite = !favoriteState),
                        favoritePending = false,
                        favoriteError = result.error,
                    )
                }
            }
        }
    }

    fun loadProfile() {
        // query is used as the master id, so it must be set before calling loadProfile.
        val masterId = query
        // A blank id stops loading with the default error and launches no work.
        if (masterId.isBlank()) {
            state.update { it.copy(loading = false, error = BookingErrorDefaults) }
            return
        }

        // The previous error and cache flag are cleared before launching, so the UI shows a fresh
        // loading state rather than the last result.
        state.update { it.copy(loading = true, error = null, fromCache = false) }
        viewModelScope.launch(
            block = CoroutineTaskLambda(
                this,
                masterId,
                null,
                20
            )
        )
    }
}
