/*
 * Draws a horizontally scrolling strip of day columns: DayRow draws the column bodies and DayList
 * draws the headers. Both take the same column window, day width and horizontal ScrollState, so
 * sharing one ScrollState keeps headers and bodies scrolled together. Only columns from window
 * start to end inclusive are composed. Columns before and after the window become spacers as wide
 * as the skipped columns, so content width and scroll offsets match a fully drawn strip. DayRow
 * also installs a gesture handler that reads both scroll states and the latest days and focus
 * callback.
 */
package app.booking

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import com.fenveza.core.model.MasterDay

/**
 * The window's start and end index straight into days, so both must lie within its bounds.
 */
@Composable
fun DayRow(
    modifier: Modifier,
    days: List<MasterDay>,
    state: JournalUiState,
    timelineStart: Int,
    columnWindow: BoardColumnWindow,
    dayWidth: Dp,
    hourHeight: Dp,
    timelineBounds: MasterBoardBounds,
    horizontal: ScrollState,
    vertical: ScrollState,
    actions: MasterJournalActions,
) {
    val visibleStart = columnWindow.start
    val visibleEnd = columnWindow.end
    val density = LocalDensity.current
    // Column width in pixels, never less than one.
    val dayWidthPx = with(density) { dayWidth.roundToPx() }.coerceAtLeast(1)
    val onFocusDate = actions.onFocusDate
    val scope = rememberCoroutineScope()
    // Remembered so an in-progress gesture survives recomposition of the row.
    val gestureState = remember { BoardGestureState() }
    // The gesture coroutine reads days and the focus callback through these holders, so it sees
    // new values without restarting, since neither is a pointerInput key.
    val currentDays = rememberUpdatedState(days)
    val currentOnFocusDate = rememberUpdatedState(onFocusDate)
    val gestureThresholdPx = with(density) { BoardGestureThreshold.toPx() }

    Row(
        modifier = modifier
            .pointerInput(horizontal, vertical, dayWidthPx, gestureThresholdPx) {
                detectBoardGestures(
                    gestureState,
                    dayWidthPx,
                    horizontal,
                    currentDays,
                    scope,
                    currentOnFocusDate,
                    vertical,
                    gestureThresholdPx,
                )
            }
            .horizontalScroll(horizontal)
            .verticalScroll(vertical),
    ) {
        val columnLayout = BoardColumnLayout(dayWidth, hourHeight, timelineBounds)

        // Columns outside the visible window are replaced by spacers of the same width.
        if (visibleStart > 0) {
            // For example, start 3 with a 80.dp day width gives a 240.dp spacer.
            Spacer(Modifier.width(dayWidth * visibleStart))
        }

        // Inclusive range; if start exceeds end, no column is drawn.
        for (i in visibleStart..visibleEnd) {
            drawDayColumn(days[i], state, timelineStart, columnLayout, actions)
        }

        // For example, 10 days (last index 9) with end 6 leave 3 hidden columns and one spacer
        // three days wide; end at the last index gives 0 and no spacer.
        val hiddenAfter = days.lastIndex - visibleEnd
        if (hiddenAfter > 0) {
            Spacer(Modifier.width(dayWidth * hiddenAfter))
        }
    }
}

@Composable
fun DayList(
    days: List<MasterDay>,
    state: JournalUiState,
    window: BoardColumnWindow,
    dayWidth: Dp,
    horizontal: ScrollState,
    onSelectDate: (MasterDay) -> Unit,
) {
    val visibleStart = window.start
    val visibleEnd = window.end

    Row(Modifier.fillMaxWidth().horizontalScroll(horizontal)) {
        // Leading spacer shifts the headers right by the timeline gutter width.
        Spacer(Modifier.width(TimelineGutterWidth).height(DayHeaderHeight))

        // Columns outside the visible window are replaced by spacers of the same width.
        if (visibleStart > 0) {
            Spacer(Modifier.width(dayWidth * visibleStart))
        }

        for (i in visibleStart..visibleEnd) {
            val day = days[i]
            // The lambda captures this iteration's day, so each header selects its own date.
            drawDayHeader(
                day,
                state,
                dayWidth,
                { onSelectDate(day) },
            )
        }

        val hiddenAfter = days.lastIndex - visibleEnd
        if (hiddenAfter > 0) {
            Spacer(Modifier.width(dayWidth * hiddenAfter))
        }
    }
}
