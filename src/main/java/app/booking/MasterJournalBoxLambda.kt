/*
 * Lays out the journal board inside a BoxWithConstraints: it works out the day width from
 * maxWidth, finds the visible days from the horizontal scroll position, runs the focus, initial
 * and week scroll effects, and then draws a header row above a time column and the day columns.
 * The header and day columns share horizontalScrollState, and the time column and day columns
 * share verticalScrollState, so each pair scrolls together.
 */
package app.booking

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp

// Content of the journal board, laid out inside BoxWithConstraints.
class MasterJournalBoxLambda(
    val state: JournalUiState,
    val horizontalScrollState: ScrollState,
    val items: List<*>,
    val verticalScrollState: ScrollState,
    val approvalStore: ApprovalStore,
    val actions: MasterJournalActions,
    val columnCount: Int,
    val columnWidth: Float,
) {
    @Composable
    operator fun invoke(scope: BoxWithConstraintsScope) {
        val timeColumnWidth = JournalGrid.timeColumnWidth
        val density = LocalDensity.current
        // The hour height is converted to pixels because ScrollState offsets are in pixels, and
        // the focus and initial scroll effects receive this value.
        val hourHeightPx = with(density) { JournalGrid.hourHeight.toPx() }
        val maxWidth = scope.maxWidth
        // At most three days fit on screen; fewer days share the remaining width.
        val dayWidth = if (state.boardDays >= 3) {
            (maxWidth - timeColumnWidth) / 3
        } else {
            (maxWidth - timeColumnWidth).coerceAtLeast(JournalGrid.minDayWidth)
        }
        // The width is clamped to at least 1 pixel, so a zero-width box still yields a positive
        // day width.
        val dayWidthPx = with(density) { dayWidth.roundToPx() }.coerceAtLeast(1)
        // A box narrower than the time column gives a negative width, which is clamped to 0.dp and
        // then to 1 pixel.
        val viewportWidthPx = with(density) {
            (scope.maxWidth - timeColumnWidth).coerceAtLeast(0.dp).roundToPx()
        }.coerceAtLeast(1)
        val dayCount = items.size
        // These keys rebuild the derived state when the day count or the pixel widths change,
        // because the lambda captures those values and would otherwise keep stale ones.
        val visibleDays = remember(dayCount, dayWidthPx, viewportWidthPx) {
            derivedStateOf {
                VisibleDays.from(horizontalScrollState, dayWidthPx, viewportWidthPx, dayCount)
            }
        }.value
        JournalScrollEffects.FocusScroll(state, verticalScrollState, approvalStore, hourHeightPx, actions.onFocusHandled)
        JournalScrollEffects.InitialScroll(state, verticalScrollState, approvalStore, hourHeightPx)
        JournalScrollEffects.WeekScroll(
            items,
            state.selectedDate,
            dayWidthPx,
            horizontalScrollState,
            state.focusDate,
            actions.onViewWeek,
        )
        Column(Modifier.fillMaxSize()) {
            JournalBoard.DayHeaderRow(items, state, visibleDays, dayWidth, horizontalScrollState, actions.onSelectDate)
            Row(Modifier.weight(1f)) {
                Column(Modifier.width(timeColumnWidth).verticalScroll(verticalScrollState)) {
                    JournalGrid.TimeColumn(approvalStore, columnWidth)
                }
                JournalBoard.DayColumns(
                    Modifier.weight(1f),
                    items,
                    state,
                    columnCount,
                    visibleDays,
                    dayWidth,
                    columnWidth,
                    approvalStore,
                    horizontalScrollState,
                    verticalScrollState,
                    actions,
                )
            }
        }
    }
}
