/*
 * Composables that hold no visible content of their own; they launch effects that hand the u.o1_2
 * scroll handles and remembered state to helper functions. DayRow runs one effect that scrolls to
 * the current time and another that follows it as the minute advances; both share scrolledDate and
 * bookingBounds. FocusableDayRow scrolls to the state's focus minute. WeekSelector scrolls to the
 * selected day and tracks the visible week, reporting it through onViewWeek. These two effects
 * share the same remembered counters and the layoutReady flag.
 */
package app.booking

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import com.fenveza.core.model.MasterDay

val dayWidth = 32.0F

@Composable
fun DayRow(
    state: JournalUiState,
    vertical: u.o1_2,
    bounds: MasterBoardBounds?,
    horizontalScrollSpaceSize: Float
) {
    val date = state.selectedDate
    val minute = state.nowMinute
    val isToday = date == state.todayDate
    // Lets the running effects read the latest minute without being restarted by it.
    val currentMinute = rememberUpdatedState(minute)
    // Starts empty and is shared by both effects below.
    val scrolledDate = remember { mutableStateOf("") }
    // Seeded with the minute from the first composition only.
    val bookingBounds = remember { mutableIntStateOf(minute) }
    // Restarts when the day changes, when it becomes or stops being today, or when loading
    // changes.
    LaunchedEffect(isToday, date, state.loading) {
        scrollToCurrentTime(
            isToday,
            state,
            scrolledDate,
            vertical,
            bounds,
            horizontalScrollSpaceSize,
            bookingBounds,
            currentMinute
        )
    }
    // Keyed on the minute value, so it relaunches on every minute change.
    LaunchedEffect(currentMinute.value, isToday) {
        followCurrentTime(
            isToday,
            scrolledDate,
            state,
            bookingBounds,
            vertical,
            horizontalScrollSpaceSize,
            currentMinute
        )
    }
}

@Composable
fun FocusableDayRow(
    state: JournalUiState,
    vertical: u.o1_2,
    bounds: MasterBoardBounds?,
    contentWidthDp: Float,
    onFocusHandled: () -> Unit
) {
    // Because the effect is keyed only on focusMinute, these holders give the helper the latest
    // state, bounds, width and callback without relaunching it.
    val updatedState = rememberUpdatedState(state)
    val updatedBounds = rememberUpdatedState(bounds)
    val updatedContentWidthDp = rememberUpdatedState(contentWidthDp)
    val updatedOnFocusHandled = rememberUpdatedState(onFocusHandled)
    val focusMinute = state.focusMinute
    LaunchedEffect(focusMinute) {
        scrollToFocusMinute(
            vertical,
            focusMinute,
            updatedState,
            updatedBounds,
            updatedContentWidthDp,
            updatedOnFocusHandled
        )
    }
}

@Composable
fun WeekSelector(
    days: List<MasterDay>,
    selectedDate: String?,
    selectedInitialWeek: Int,
    horizontal: u.o1_2,
    id: Int,
    onViewWeek: (Int) -> Unit
) {
    // Index of the selected day, falling back to the first day when it is not in the list.
    var selectedIndex = days.indexOfFirst { it.date == selectedDate }
    if (selectedIndex < 0) {
        selectedIndex = 0
    }
    // The first and last dates, together with the day count in selectedWeek, are keys for the
    // tracking effect, so it restarts whenever the shown range changes.
    val currentDates = days.firstOrNull()
    val date = currentDates?.date
    val date2 = days.lastOrNull()?.date
    val selectedWeek = days.size
    val updatedOnViewWeek = rememberUpdatedState(onViewWeek)

    // These values are remembered across recompositions and passed to both effects. The -1 values
    // are their starting values.
    val selectedItemId = remember { mutableIntStateOf(-1) }
    val selectedServiceId = remember { mutableIntStateOf(selectedInitialWeek) }
    val selectedItemIds = remember { mutableIntStateOf(-1) }
    // Seeded from selectedIndex only once. Later selections reach the helper as arguments instead.
    val currentIndex = remember { mutableIntStateOf(selectedIndex) }
    // Its value is a key of the tracking effect, so any change to it restarts tracking.
    val layoutReady = remember { mutableStateOf(false) }

    // Re-scrolls when the selected day, the initial week or the id changes.
    LaunchedEffect(selectedIndex, selectedInitialWeek, id) {
        scrollToSelectedDay(
            id,
            selectedItemIds,
            selectedIndex,
            selectedItemId,
            selectedInitialWeek,
            selectedServiceId,
            currentIndex,
            layoutReady,
            horizontal
        )
    }

    LaunchedEffect(selectedWeek, date, date2, selectedInitialWeek, layoutReady.value) {
        trackVisibleWeek(
            layoutReady,
            selectedWeek,
            horizontal,
            selectedInitialWeek,
            currentIndex,
            days,
            updatedOnViewWeek
        )
    }
}
