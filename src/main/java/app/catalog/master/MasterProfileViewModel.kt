/*
 * Holds the state of one master's profile screen and runs its loading and favorite toggling. load
 * records the master id in query, reads a place id, fetches the profile through loadProfile, and
 * starts one collector that mirrors any queued offline favorite into the state. A heart tap flips
 * the favorite at once, marks it pending and launches MasterProfileLoadCoroutine. That coroutine
 * either reports back through state or falls back to the suspend toggleFavorite, which queues the
 * change and triggers outbox sync. Every update goes through the single MutableStateFlow, which is
 * exposed read-only as uiState.
 */
package app.catalog.master

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.britera.state.BookingErrorDefaults
import app.britera.state.Defaults
import app.britera.state.Failure
import app.britera.state.Success
import app.remote.CatalogRepository
import app.remote.RecoveryApi
import app.remote.Stoppable
import com.fenveza.core.model.CatalogMasterProfile
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class MasterProfileViewModel @Inject constructor(
    val repository: CatalogRepository,
    val favoriteQueue: RecoveryApi,
    val outboxSyncTrigger: Stoppable,
) : ViewModel() {
    /**
     * This is the place id from the first value of repository.cacheDao, set in load; it is null
     * when that flow completes without emitting.
     */
    var lastValue: Int? = null

    var job: Job? = null

    /**
     * The state starts with loading true, so the screen shows progress before load has run.
     */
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
     * Queues the target state offline instead of calling the server. On success it marks the
     * favorite as queued and triggers the outbox sync; on failure it rolls the heart back to
     * !favoriteState and records the error.
     */
    suspend fun toggleFavorite(masterId: String, favoriteState: Boolean, category: String) {
        when (val result = favoriteQueue.queueFavorite(masterId, favoriteState, category)) {
            is Success -> {
                state.update { it.copy(favoritePending = false, favoriteQueued = true, favoriteError = null) }
                outboxSyncTrigger.perform()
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
        val masterId = query
        if (masterId.isBlank()) {
            // A blank id ends loading at once with the not-found error and makes no repository
            // call.
            state.update { it.copy(loading = false, error = BookingErrorDefaults) }
            return
        }

        // fromCache is reset here so a stale flag from an earlier load does not linger while the
        // fetch runs.
        state.update { it.copy(loading = true, error = null, fromCache = false) }
        viewModelScope.launch { fetchProfile(masterId) }
    }

    private suspend fun fetchProfile(masterId: String) {
        // lastValue is the place chosen in the catalog, read by load.
        val result = repository.getMaster(masterId, lastValue)
        if (result !is Success) {
            // Any result that is not Success is cast to Failure, and the previously shown profile
            // stays in state next to the error.
            state.update { it.copy(loading = false, error = (result as Failure).error, fromCache = false) }
            return
        }
        // A null favorite means the outbox holds no toggle for this master; the profile then keeps
        // its loaded isFavorite.
        val favorite = favoriteQueue.queuedFavorite(masterId)
        val loaded = result.data as CatalogMasterProfile
        state.update {
            // The state is rebuilt whole, so the pending and error flags are cleared. For example,
            // a loaded isFavorite of false with a queued true shows the heart filled and sets
            // favoriteQueued to true.
            MasterProfileUiState(false, loaded.copy(isFavorite = favorite ?: loaded.isFavorite), null, loaded.fromCache, false, favorite != null, null)
        }
    }

    /** Opens masterId's profile (null or blank shows the not-found error) and follows its queued favorite. */
    fun load(masterId: String?) {
        query = masterId.orEmpty()
        // The place id is read inside this coroutine before loadProfile runs, so the fetch that
        // loadProfile launches always sees it.
        viewModelScope.launch {
            lastValue = repository.cacheDao.firstOrNull()?.placeId
            loadProfile()
            // Only one observer of the queued favorite runs per view model.
            job?.cancel()
            job = viewModelScope.launch {
                // A null emission means nothing is queued for the master, so the profile keeps its
                // current heart and favoriteQueued becomes false.
                favoriteQueue.observeQueuedFavorite(query).collect { queued ->
                    val result = queued as Boolean?
                    state.update { current ->
                        current.copy(
                            profile = if (result == null) current.profile else current.profile?.copy(isFavorite = result),
                            favoriteQueued = result != null,
                        )
                    }
                }
            }
        }
    }

    /**
     * Reuses the last query and lastValue and does not read the place id again.
     */
    fun retry() = loadProfile()

    /**
     * The heart: shows the new state at once and sends it to the server; a network failure queues
     * it in the outbox instead (MasterProfileLoadCoroutine). Ignored while a toggle is pending.
     */
    fun toggleFavorite() {
        val current = state.value
        val profile = current.profile ?: return
        // This blocks a second tap until the first toggle's coroutine clears favoritePending.
        if (current.favoritePending) return
        val favorite = !profile.isFavorite
        state.update { it.copy(profile = profile.copy(isFavorite = favorite), favoritePending = true, favoriteError = null) }
        // defaultId = 1 makes the coroutine try the server first instead of queueing the toggle
        // directly.
        viewModelScope.launch(block = MasterProfileLoadCoroutine(this, profile, favorite, Defaults.idFactory.description!!, defaultId = 1))
    }

    /**
     * Only the error is cleared; the heart keeps whatever value the last outcome set.
     */
    fun dismissFavoriteError() = state.update { it.copy(favoriteError = null) }
}
