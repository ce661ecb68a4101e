/*
 * Loads the days for one date and the service cards, lets the user build draft visits from a
 * chosen service and its works, and sends all drafts in one import request. Screen state lives in
 * _uiState, changed only through update and read by the UI as uiState. The date is fixed at
 * construction from the saved-state key "date". save() ties a request key to the exact drafts it
 * was made for.
 */
package app.booking

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.remote.ItemsRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.update
import app.britera.state.Failure
import app.britera.state.Success
import com.fenveza.core.model.BookingClientInput
import com.fenveza.core.model.BookingItemInput
import com.fenveza.core.model.MasterImportRequest
import com.fenveza.core.model.MasterImportRowRequest
import com.fenveza.core.model.MasterServiceCard
import java.util.Locale
import java.util.UUID
import javax.inject.Inject

@HiltViewModel
class DateSelectionViewModel @Inject constructor(
    private val repository: ItemsRepository,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {

    private var todayDate: String = todayDate()
    /**
     * A missing or blank "date" argument falls back to todayDate, so there is always a date to
     * load and to put in each startsAt.
     */
    private val selectedDate: String = savedStateHandle.get<String>("date")
        ?.takeIf { it.isNotBlank() } ?: todayDate


    /**
     * Starts as loading because init launches the first load at once; offsetMinutes is the offset
     * toRow appends to every start time.
     */
    private val _uiState = MutableStateFlow(
        MasterImportUiState(
            loading = true,
            offsetMinutes = 180,
            today = todayDate,
            nowMinute = currentMinuteOfDay(),
            selectedDate = selectedDate
        )
    )
    val uiState: StateFlow<MasterImportUiState> = _uiState.asStateFlow()

    private var loadedDate: String? = null

    init {
        viewModelScope.launch { loadInitialData() }
    }

    private suspend fun loadInitialData() {
        _uiState.update { it.copy(loading = true, error = null) }
        val days = repository.loadDays(selectedDate)
        val cards = repository.fetchItems()
        // Both calls have already run, one after the other, before this check, and a days failure
        // is the one reported when both fail.
        when {
            days is Failure -> _uiState.update { it.copy(loading = false, error = days.error) }
            cards is Failure -> _uiState.update { it.copy(loading = false, error = cards.error) }
            else -> {
                val masterDays = (days as Success).value
                loadedDate = selectedDate
                _uiState.update {
                    // A masterId that isn't a whole number becomes 0.
                    it.copy(loading = false, masterId = masterDays.masterId.toIntOrNull() ?: 0, days = masterDays.days,
                        cards = (cards as Success).value)
                }
            }
        }
    }

    fun retry() {
        viewModelScope.launch { loadInitialData() }
    }

    /**
     * Clearing the works keeps works picked under the previous service out of a draft for the new
     * one.
     */
    fun selectService(serviceId: Int) = _uiState.update { it.copy(selectedServiceId = serviceId, selectedSubServiceIds = emptySet()) }

    fun toggleWork(id: Int) = _uiState.update {
        it.copy(selectedSubServiceIds = if (id in it.selectedSubServiceIds) it.selectedSubServiceIds - id else it.selectedSubServiceIds + id)
    }

    /** A visit at [minute] of the selected day with the chosen service and works; its length and price add up. */
    fun addDraft(minute: Int) = _uiState.update { state ->
        if (state.selectedServiceId <= 0 || (state.subServiceCards.isNotEmpty() && state.selectedSubServiceIds.isEmpty())) return@update state
        // A card with no subServiceId counts as 0. Example: picked works of 30 and 45 minutes give
        // a 75-minute draft; a service with no works gives length and price 0.
        val works = state.subServiceCards.filter { (it.subServiceId ?: 0) in state.selectedSubServiceIds }
        state.copy(drafts = state.drafts + MasterImportDraft(UUID.randomUUID().toString(), minute, state.selectedServiceId,
            ArrayList(works), works.sumOf { it.durationMinutes }, works.sumOf { it.price }))
    }

    fun removeDraft(clientUuid: String) = _uiState.update { state -> state.copy(drafts = state.drafts.filterNot { it.clientUuid == clientUuid }) }

    fun clearDrafts() = _uiState.update { it.copy(drafts = emptyList()) }

    /** POST master/import; one key per set of drafts, so a retry of the same drafts isn't saved twice. */
    fun save() {
        val drafts = _uiState.value.drafts
        // isSaving is set before the coroutine starts, so a second tap while a request is pending
        // returns here.
        if (drafts.isEmpty() || _uiState.value.isSaving) return
        // The key is reused only while the drafts equal the list it was sent with, so a failed
        // send retried unchanged keeps its key; any added, removed or changed draft gets a new
        // one.
        val key = saveKey?.takeIf { savedDrafts == drafts } ?: UUID.randomUUID().toString()
        saveKey = key
        savedDrafts = drafts
        _uiState.update { it.copy(isSaving = true, error = null) }
        viewModelScope.launch {
            val current = _uiState.value
            // Rows keep the order of drafts, so each result index points back to a position in
            // this sent list.
            val rows = drafts.map { draft -> draft.toRow(current) }
            when (val result = repository.importBookings(MasterImportRequest(rows), key)) {
                is Success -> {
                    _uiState.update { state ->
                        // Of the sent rows only those that failed stay as drafts for another try; drafts added meanwhile stay too.
                        val failed = result.value.items.filter { it.failed }.map { it.index }.toSet()
                        // Example: sent A, B, C with only index 1 failed, and D added during the
                        // request: drafts become B and D. A draft removed during the request stays
                        // removed.
                        state.copy(isSaving = false, result = result.value, drafts = state.drafts.filter { d ->
                            drafts.indexOfFirst { it.clientUuid == d.clientUuid }.let { it < 0 || it in failed }
                        })
                    }
                    // The new visits hold their times: the day is loaded again, so the grid shows them busy.
                    if (result.value.created > 0) loadInitialData()
                }
                is Failure -> _uiState.update { it.copy(isSaving = false, error = result.error) }
            }
        }
    }

    fun backToDrafts() = _uiState.update { it.copy(result = null) }

    /**
     * The key last sent and the drafts it went with, kept across calls for the check in save().
     */
    private var saveKey: String? = null
    private var savedDrafts: List<MasterImportDraft>? = null

    /** The draft as a row of the request: its start on the master's clock, its works one each. */
    private fun MasterImportDraft.toRow(state: MasterImportUiState): MasterImportRowRequest {
        val offset = state.offsetMinutes
        // Example: startMinute 570 with offset 180 gives "T09:30:00+03:00" after the date; offset
        // -90 gives "-01:30".
        val startsAt = String.format(Locale.US, "%sT%02d:%02d:00%s%02d:%02d", state.selectedDate, startMinute / 60, startMinute % 60,
            if (offset < 0) "-" else "+", Math.abs(offset) / 60, Math.abs(offset) % 60)
        return MasterImportRowRequest(
            masterId = state.masterId, serviceId = serviceId, startsAt = startsAt, client = BookingClientInput(),
            items = works.map { BookingItemInput((it as MasterServiceCard).subServiceId ?: 0) }, clientUuid = clientUuid,
        )
    }
}
