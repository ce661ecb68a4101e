/*
 * Holds the statistics screen state in a StateFlow and loads figures from CyraLorRepository at
 * creation, on retry and on a period change. Each load sets loading, clears the error, cancels the
 * earlier job and then stores either the stats or the error. An expired session sets loggedOut
 * instead of an error.
 */
package app.cyralor

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.britera.state.Failure
import app.britera.state.SessionExpiredError
import app.britera.state.Success
import app.remote.CyraLorRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** The master statistics for the chosen period (master/stats). */
@HiltViewModel
class ItemSelectionModel @Inject constructor(private val repository: CyraLorRepository) : ViewModel() {
    private val state = MutableStateFlow(ItemSelectionState())
    val uiState: StateFlow<ItemSelectionState> = state.asStateFlow()
    private var loadJob: Job? = null

    init {
        load()
    }

    fun retry() = load()

    fun selectPeriod(period: CyraLorPeriod) {
        // Picking the shown period is ignored once loaded, but it restarts a load that is still
        // running.
        if (period == state.value.period && !state.value.loading) return
        state.update { it.copy(period = period) }
        load()
    }

    // A newer load replaces one still running, so the shown figures are those of the chosen period.
    private fun load() {
        // The period is read before launching, so the request uses the period chosen at call time.
        val period = state.value.period
        state.update { it.copy(loading = true, error = null) }
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            when (val result = repository.loadStats(period.value)) {
                is Success -> state.update { it.copy(loading = false, stats = result.value) }
                is Failure -> state.update {
                    // On session expiry the error stays null and the earlier stats are kept, with
                    // only loggedOut raised.
                    if (result.error == SessionExpiredError) it.copy(loading = false, loggedOut = true)
                    else it.copy(loading = false, error = result.error)
                }
            }
        }
    }
}
