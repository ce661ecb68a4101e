/*
 * Keeps a master's journal as one `JournalUiState` flow: it loads days from `MasterDayRepository`,
 * moves between weeks and dates, and tracks focus on a booking time. Each load or reload cancels
 * both the load job and the refresh job, so only the latest request is left running, and it first
 * refreshes today's date and the current minute. At construction, the device time zone id is sent
 * to the profile repository.
 */
package app.booking

import app.britera.state.ErrorInfo
import app.britera.state.Failure
import app.britera.state.SessionExpiredError
import app.britera.state.Success
import app.remote.MasterDayRepository
import app.remote.PortfolioRepository
import app.remote.updateTimezoneFor
import com.fenveza.core.model.masterClockMinute
import app.booking.MasterJournalUiState as JournalUiState
import java.util.Calendar
import java.util.HashSet
import java.util.TimeZone
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class BookingViewModel @Inject constructor(
    private val repository: MasterDayRepository,
    private val profileRepository: PortfolioRepository,
) : ViewModel() {

    private var loadJob: Job? = null
    private var refreshJob: Job? = null

    /**
     * The initial state is loading, with today selected, today's week shown, a one-day board and
     * `futureDays` of 14.
     */
    private val _uiState = run {
        val today = todayDate()
        MutableStateFlow(
            JournalUiState(
                loading = true,
                weekStart = weekStartDate(today),
                selectedDate = today,
                todayDate = today,
                nowMinute = currentMinuteOfDay(),
                days = emptyList(),
                boardDays = 1,
                futureDays = 14,
                focusRequest = 0,
                focusMinute = null,
                scrollRequest = 0,
                error = null,
                loggedOut = false,
            ),
        )
    }
    val uiState: StateFlow<JournalUiState> = _uiState.asStateFlow()

    companion object {
        // These bound `futureDays` when `shiftWeek` computes the last reachable week. For example,
        // a `futureDays` of 1 is raised to 2 weeks.
        private const val MIN_PRELOAD_WEEKS = 2
        private const val MAX_PRELOAD_WEEKS = 14
    }

    init {
        val timeZoneId = TimeZone.getDefault().id
        viewModelScope.launch {
            profileRepository.updateTimezoneFor(timeZoneId)
        }
    }

    /**
     * A `SessionExpiredError` sets `loggedOut` instead of storing an error; in both cases loading
     * ends.
     */
    private fun handleError(error: ErrorInfo) {
        if (error == SessionExpiredError) {
            _uiState.update {
                it.copy(loading = false, loggedOut = true)
            }
        } else {
            _uiState.update {
                it.copy(loading = false, error = error)
            }
        }
    }

    /** Загрузить слоты для выбранной даты. */
    fun loadSlots(date: String, force: Boolean) {
        refreshTimeZone()
        // Unlike `reloadDays`, this neither clears a previous error nor changes the loading flag
        // before the request.
        loadJob?.cancel()
        refreshJob?.cancel()
        loadJob = viewModelScope.launch {
            when (val result = repository.getDays(date, force)) {
                is Success -> _uiState.update { it.copy(loading = false, days = result.value) }
                is Failure -> handleError(result.error)
            }
        }
    }

    /** Перезагрузить дни: отменить текущие загрузки и сбросить ошибку. */
    fun reloadDays(date: String, force: Boolean) {
        refreshTimeZone()
        refreshJob?.cancel()
        loadJob?.cancel()
        _uiState.update {
            // With `force` false, as in `refresh`, loading stays false, so the days already shown
            // remain visible during the request.
            it.copy(loading = force, error = null)
        }
        refreshJob = viewModelScope.launch {
            when (val result = repository.getDays(date, force)) {
                is Success -> _uiState.update { it.copy(loading = false, days = result.value) }
                is Failure -> handleError(result.error)
            }
        }
    }

    fun selectDate(date: String) {
        val currentState = _uiState.value
        // This is checked before the update, so a forced load runs only when the date is not among
        // the days already held.
        val isSlotsLoaded = currentState.days.any { day -> day.date == date }

        _uiState.update {
            it.copy(
                weekStart = weekStartDate(date),
                selectedDate = date,
                focusRequest = it.focusRequest + 1,
            )
        }
        if (!isSlotsLoaded) {
            loadSlots(date, force = true)
        }
    }

    fun shiftWeek(offset: Int) {
        val state = _uiState.value
        // Week changes are ignored while a load marks the state as loading.
        if (state.loading) return

        val currentWeekStart = state.weekStart.ifEmpty { weekStartDate(state.selectedDate) }
        val originDate = state.todayDate.ifEmpty { state.selectedDate }
        // The last week is the week containing the origin date plus the clamped `futureDays`
        // weeks. For example, 20 becomes 14 weeks ahead.
        val lastWeekStart = weekStartDate(
            addWeeks(state.futureDays.coerceIn(MIN_PRELOAD_WEEKS, MAX_PRELOAD_WEEKS), originDate),
        )
        val calendar = parseDate(currentWeekStart)
        calendar.add(Calendar.DAY_OF_MONTH, offset * 7)
        val targetWeekStart = formatDate(calendar)
        // Strings are compared lexically, and only the forward direction is capped; moving
        // backward has no lower limit here.
        val weekStart = if (targetWeekStart <= lastWeekStart) {
            targetWeekStart
        } else {
            lastWeekStart
        }
        val weekDays = weekDates(weekStart)
        val firstAllowedDay = weekStart
        // The selection is kept when it falls in the target week; otherwise the first day of that
        // week is chosen.
        val selectedDate = state.selectedDate.takeIf { it in weekDays }
            ?: firstAllowedDay
        _uiState.update {
            it.copy(
                weekStart = weekStart,
                selectedDate = selectedDate,
                focusRequest = it.focusRequest + 1,
            )
        }

        val loadedDates = HashSet<String>()
        for (day in _uiState.value.days) {
            loadedDates.add(day.date)
        }
        // If any day of the new week is missing from the loaded days, a forced load for the
        // selected date runs.
        val hasAllWeekDays = weekDays.all { date -> date in loadedDates }
        if (!hasAllWeekDays) {
            loadSlots(selectedDate, force = true)
        }
    }

    private fun refreshTimeZone() {
        val today = todayDate()
        val minute = currentMinuteOfDay()
        _uiState.update {
            // Returning the same instance when nothing changed leaves the state value unchanged.
            if (it.todayDate != today || it.nowMinute != minute) {
                it.copy(
                    todayDate = today,
                    nowMinute = minute,
                )
            } else {
                it
            }
        }
    }

    /** The journal opens: its days load once. */
    fun load() {
        // This only loads when no days are held yet, so reopening with data present does nothing.
        if (_uiState.value.days.isEmpty()) loadSlots(_uiState.value.selectedDate, force = true)
    }

    /** Back on the journal: the selected date's days reload, quietly when some are shown. */
    fun observeChanges() {
        val state = _uiState.value
        // Because this runs only when days are present, the `force` argument is always false, and
        // the reload keeps loading off.
        if (state.days.isNotEmpty()) reloadDays(state.selectedDate, state.days.isEmpty())
    }

    fun previousPeriod() = shiftWeek(-1)

    fun nextPeriod() = shiftWeek(1)

    fun selectBoardDays(days: Int) = _uiState.update { it.copy(boardDays = days) }

    /**
     * `retry` is forced and shows loading; `refresh` reloads quietly.
     */
    fun retry() = reloadDays(_uiState.value.selectedDate, force = true)

    fun refresh() = reloadDays(_uiState.value.selectedDate, force = false)

    /** The board scrolled to another week: the header follows it. */
    fun viewWeek(date: String) = _uiState.update { it.copy(weekStart = weekStartDate(date)) }

    /** A booking made elsewhere ("created_booking_starts_at"): its date is selected and its start minute focused. */
    fun focusDate(startsAt: String?) {
        if (startsAt.isNullOrBlank()) return
        // The first ten characters are taken as the date, and `selectDate` may start a load for
        // it.
        selectDate(startsAt.take(10))
        _uiState.update { it.copy(focusDate = startsAt.take(10), focusMinute = masterClockMinute(startsAt)) }
    }

    /**
     * With `focusMinute` null, `scrollToFocusedTime` returns at once.
     */
    fun clearFocus() = _uiState.update { it.copy(focusDate = null, focusMinute = null) }
}
