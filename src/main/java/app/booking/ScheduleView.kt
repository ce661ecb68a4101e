/*
 * Lays out a bookings timetable: one column per day on a vertical time axis at hourHeight per
 * hour, with bookings, timed breaks and free windows as blocks inside it. drawBookingSchedule
 * works out one visible minute range across all days and passes it, with the column size, to each
 * drawDayColumn. Each column builds its sorted item list and hands every item to drawScheduleItem.
 * That function clips the item to the range, turns minutes into a top offset and a height, then
 * sends it to the matching block renderer. The header row and the day columns share one horizontal
 * ScrollState, so the dates stay lined up with their columns.
 */
package app.booking

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.times
import com.fenveza.core.model.MasterDay
import kotlin.math.max
import kotlin.math.min
import app.booking.MasterBoardBounds as BookingTimeRange
import app.booking.MasterJournalActions as BookingScheduleActions
import app.booking.MasterJournalUiState as BookingScheduleUiState

val hourLabelWidth = 42.dp
val headerHeight = 32.dp
/**
 * Every minute-to-dp conversion here uses this value: one minute is 128/60 ≈ 2.13dp, and the hour
 * grid lines and hour labels are spaced by it too.
 */
val hourHeight = 128.dp
val dayColumnWidth = 104.dp
val itemHorizontalPadding = 3.dp
val itemTopOffset = 2.dp
val itemGap = 4.dp
val minItemHeight = 20.dp
val contentPadding = 10.dp
/**
 * Reused as the corner radius for every item block, so blocks match the vertical inset of the
 * scrolling content.
 */
val itemShape = RoundedCornerShape(contentPadding)
val dashLength = 5.dp
val dashGap = itemGap

// Blocks of 45 minutes or less are too short for a second text line.
@Composable
fun drawBreakBlock(
    item: BookingScheduleItem.Break,
    compact: Boolean,
    modifier: Modifier,
    pathEffect: PathEffect,
) {
    // Same 45-minute threshold as drawFreeSlotBlock, so breaks and free slots of equal length lay
    // out the same way.
    val narrow = item.durationMinutes <= 45
    val colors = MaterialTheme.colorScheme
    val outlineColor = colors.outline
    Column(
        modifier =
            modifier
                .background(colors.surfaceVariant)
                .drawBehind {
                    // Drawn inside drawBehind so the dashed outline sits under the text, and the
                    // caller's clip rounds its corners.
                    drawRect(color = outlineColor, style = Stroke(width = 1.dp.toPx(), pathEffect = pathEffect))
                }.padding(horizontal = 6.dp, vertical = if (narrow) 2.dp else 4.dp),
        verticalArrangement = if (narrow) Arrangement.Center else Arrangement.Top,
    ) {
        val range = formatTimeRange(item.startMinute, item.durationMinutes)
        // A narrow block folds the label onto the time line after a middle dot. In compact mode
        // only the time range is shown, whatever the length.
        val label = if (narrow && !compact) "$range · ${item.label}" else range
        Text(
            text = label,
            color = colors.onSurfaceVariant,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = MaterialTheme.typography.labelSmall,
        )
        if (!compact && !narrow) {
            Text(
                text = item.label,
                color = colors.onSurfaceVariant,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.bodySmall,
            )
        }
    }
}

/**
 * Clamps an item to the visible range, converts it to an offset and a height in the column, and
 * dispatches on the item's type.
 */
@Composable
fun drawScheduleItem(
    item: BookingScheduleItem,
    day: MasterDay,
    bounds: BookingTimeRange,
    compact: Boolean,
    actions: BookingScheduleActions,
) {
    // Only the part of the item inside the visible hours is drawn.
    val visibleStart = max(item.startMinute, bounds.startMinute)
    // Example: an item from 450 lasting 90 minutes, with bounds 480..1200, gives visibleStart 480
    // and visibleEnd 540. Only the 60 minutes inside the range are drawn.
    val visibleEnd = min(item.startMinute + item.durationMinutes, bounds.endMinute)
    // Items wholly before or after the range, or of zero length, draw nothing.
    if (visibleEnd <= visibleStart) return

    // The gap is subtracted so that back-to-back items don't touch. For the 60-minute example, 128
    // - 4 = 124dp. A 5-minute item gives about 6.7dp, which is raised to the 20dp minimum, so it
    // can overlap the next item.
    val itemHeight = ((visibleEnd - visibleStart) / 60f * hourHeight - itemGap).coerceAtLeast(minItemHeight)
    // For the clamped example, (480 - 480) → 0, plus the 2dp inset, gives a top of 2dp.
    val topOffset = (visibleStart - bounds.startMinute) / 60f * hourHeight + itemTopOffset
    val density = LocalDensity.current
    val pathEffect =
        remember(density) {
            with(density) {
                PathEffect.dashPathEffect(floatArrayOf(dashLength.toPx(), dashGap.toPx()), 0f)
            }
        }
    // Offset and height come before clip, so the rounded clip applies to the block's final bounds.
    val modifier =
        Modifier
            .fillMaxWidth()
            .padding(horizontal = itemHorizontalPadding)
            .offset(y = topOffset)
            .height(itemHeight)
            .clip(itemShape)
    when (item) {
        is BookingScheduleItem.Booking -> {
            drawBookingBlock(item, compact, itemHeight, modifier, actions.onOpenBooking)
        }
        is BookingScheduleItem.Break -> {
            drawBreakBlock(item, compact, modifier, pathEffect)
        }
        is BookingScheduleItem.FreeSlot -> {
            // If onCreateBookingAt is null, tapping a free slot does nothing. Otherwise it gets
            // the column's date and the slot's start, not where in the slot the tap landed.
            drawFreeSlotBlock(
                item = item,
                compact = compact,
                modifier = modifier,
                pathEffect = pathEffect,
                onClick = { actions.onCreateBookingAt?.invoke(day.date, item.startMinute) },
            )
        }
    }
}

/**
 * All items here are placed with offsets inside one Box. Later entries in the start-sorted list
 * are drawn over earlier ones where they overlap.
 */
@Composable
fun drawDayColumn(
    day: MasterDay,
    state: BookingScheduleUiState,
    nowMinute: Int,
    metrics: DayColumnMetrics,
    actions: BookingScheduleActions,
) {
    val today = state.todayDate
    val gridColor = MaterialTheme.colorScheme.outlineVariant
    val bookings =
        bookingEntries(day, today, nowMinute).map { entry ->
            val booking = entry.booking
            BookingScheduleItem.Booking(
                entry,
                booking.startMinute,
                booking.durationMinutes,
                bookingStatus(day, booking, today, nowMinute),
            )
        }
    val breaks =
        day.breaks
            .filter { !it.allDay }
            .map { BookingScheduleItem.Break(it.label, it.startMinute, it.minutes) }
    val windows =
        day.windows.mapNotNull { window ->
            val dayDate = day.date
            // Today's free windows start no earlier than the next quarter hour.
            val start =
                if (today.isNotEmpty() && dayDate == today) {
                    // Rounds the current minute up to a quarter hour: 601 becomes 615/15*15 = 615,
                    // and 600 stays 600. Earlier minutes of today's window are dropped.
                    max(window.startMinute, (nowMinute + 14) / 15 * 15)
                } else {
                    window.startMinute
                }
            val end = window.startMinute + window.minutes
            // A window is kept only if isUpcomingDate accepts the date and at least one minute is
            // left after trimming. A window entirely in today's past gives end <= start and is
            // dropped.
            if (isUpcomingDate(dayDate, today) && end - start >= 1) BookingTimeRange(start, end) else null
        }
    val freeSlots =
        windows.map { BookingScheduleItem.FreeSlot(it.startMinute, it.endMinute - it.startMinute) }
    // Sorting by start fixes the drawing order of the blocks. It does not stop them from
    // overlapping.
    val items = (bookings + breaks + freeSlots).sortedBy { it.startMinute }
    val range = metrics.range
    val rangeStart = range.startMinute

    Box(
        modifier =
            Modifier
                .width(metrics.width)
                .height(metrics.height)
                .drawBehind {
                    // Lines start at y = 0 and repeat every hour up to the column height, so they
                    // line up with drawHourLabels, which uses the same step.
                    val step = hourHeight.toPx()
                    var y = 0f
                    while (y <= size.height) {
                        drawLine(gridColor, Offset(0f, y), Offset(size.width, y))
                        y += step
                    }
                },
    ) {
        // A day counts as off when it has no hours or has any all-day break. The label appears
        // only if nothing else is drawn in the column.
        val dayOff = day.hours == null || day.breaks.any { it.allDay }
        if (dayOff && items.isEmpty()) {
            Text(
                text = "Выходной",
                modifier = Modifier.align(Alignment.TopCenter).padding(top = 8.dp),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.labelSmall,
            )
        }
        items.forEach { item ->
            drawScheduleItem(item, day, range, state.boardDays >= 3, actions)
        }
        // The current-time line shows only in today's column and only while now falls in
        // [rangeStart, endMinute). At endMinute itself it is hidden.
        if (day.date == today && nowMinute < range.endMinute && rangeStart <= nowMinute) {
            val nowOffset = (nowMinute - rangeStart) / 60f * hourHeight
            Box(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .offset(y = nowOffset)
                        .height(1.dp)
                        .background(MaterialTheme.colorScheme.error),
            )
        }
    }
}

@Composable
fun drawDayHeader(
    day: MasterDay,
    state: BookingScheduleUiState,
    width: Dp,
    onClick: () -> Unit,
) {
    // The header is highlighted when its date equals the selected date. A tap sends the date back
    // through onClick for the caller to change the selection.
    val selected = day.date == state.selectedDate
    val colors = MaterialTheme.colorScheme
    val label = "${shortDayName(day.date)} ${shortDate(day.date)}"
    Text(
        text = label,
        modifier =
            Modifier
                .width(width)
                .height(headerHeight)
                .background(if (selected) colors.primaryContainer else colors.surface)
                .clickable(onClick = onClick)
                .padding(horizontal = 6.dp),
        color = if (selected) colors.onPrimaryContainer else colors.onSurfaceVariant,
        fontWeight = FontWeight.Medium,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = MaterialTheme.typography.labelSmall,
    )
}

@Composable
fun drawFreeSlotBlock(
    item: BookingScheduleItem.FreeSlot,
    compact: Boolean,
    modifier: Modifier,
    pathEffect: PathEffect,
    onClick: () -> Unit,
) {
    // Same threshold and padding rules as drawBreakBlock. The difference is the fixed label, the
    // click target and the add icon.
    val narrow = item.durationMinutes <= 45
    val colors = MaterialTheme.colorScheme
    val outlineColor = colors.outline
    Box(
        modifier =
            modifier
                .drawBehind {
                    drawRect(color = outlineColor, style = Stroke(width = 1.dp.toPx(), pathEffect = pathEffect))
                }.clickable(onClick = onClick),
    ) {
        Column(
            modifier = Modifier.padding(horizontal = 6.dp, vertical = if (narrow) 2.dp else 4.dp),
            verticalArrangement = if (narrow) Arrangement.Center else Arrangement.Top,
        ) {
            val range = formatTimeRange(item.startMinute, item.durationMinutes)
            val label = if (narrow && !compact) "$range · Свободно" else range
            Text(
                text = label,
                color = colors.onSurfaceVariant,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.labelSmall,
            )
            if (!compact && !narrow) {
                Text(
                    text = "Свободно",
                    color = colors.onSurfaceVariant,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
        }
        // The add icon shows under the same condition as the second text line, so short or compact
        // slots have no icon.
        if (!compact && !narrow) {
            Icon(
                imageVector = Icons.Filled.Add,
                contentDescription = "Записать в это окно",
                modifier = Modifier.align(Alignment.TopEnd).padding(4.dp).size(14.dp),
                tint = colors.primary,
            )
        }
    }
}

@Composable
fun drawHourLabels(range: BookingTimeRange, height: Dp) {
    val textColor = MaterialTheme.colorScheme.onSurfaceVariant
    Box(modifier = Modifier.height(height)) {
        val start = range.startMinute
        var minute = start
        // Puts one label every 60 minutes from start, up to and including endMinute when that
        // lands on the hour. For 480..1200 that gives 13 labels.
        while (minute <= range.endMinute) {
            var offsetY = (minute - start) / 60f * hourHeight
            val isLast = minute == range.endMinute
            val label = formatMinute(minute)
            // Labels after the first are centred on their hour line.
            if (minute != start) {
                // The first label stays top-aligned at y = 0 so it isn't cut off at the top of the
                // box. The others move up 6dp to sit near their grid line.
                offsetY -= 6.dp
            }
            Text(
                text = label,
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .offset(y = offsetY)
                        .graphicsLayer {
                            // The label at the very bottom is also lifted by half its height so it
                            // stays in view. Any label not landing exactly on endMinute skips
                            // this.
                            if (isLast) translationY = -size.height / 2
                        }.padding(end = 6.dp),
                color = textColor,
                textAlign = TextAlign.End,
                maxLines = 1,
                style = MaterialTheme.typography.labelSmall,
            )
            minute += 60
        }
    }
}

@Composable
fun drawBookingSchedule(
    state: BookingScheduleUiState,
    nowMinute: Int,
    actions: BookingScheduleActions,
    modifier: Modifier = Modifier,
) {
    val days = state.days
    // The placeholder date is used only when there are no days. It is also a remember key, so a
    // new selection rebuilds the single empty column.
    val placeholderDate = if (days.isEmpty()) state.selectedDate else ""
    val visibleDays =
        remember(days, placeholderDate) {
            // Columns appear in ascending date order. With no data, one empty day for the selected
            // date is shown, so the board never has zero columns.
            days.sortedBy { it.date }.ifEmpty { listOf(MasterDay(date = placeholderDate)) }
        }
    val hours = visibleDays.mapNotNull { it.hours }
    // The range covers the earliest start and latest end across all days with hours, falling back
    // to 480..1200 when none have hours. Example: 540..1080 and 600..1260 give 540..1260.
    val startMinute = (hours.minOfOrNull { it.startMinute } ?: 480).coerceIn(0, 1380)
    // The end is at least one hour after the start and never past 1440. This means totalHeight is
    // always at least hourHeight.
    val endMinute = (hours.maxOfOrNull { it.endMinute } ?: 1200).coerceIn(startMinute + 60, 1440)
    val range = BookingTimeRange(startMinute, endMinute)
    val verticalScroll = rememberScrollState()
    val horizontalScroll = rememberScrollState()
    // For 540..1260: 720 minutes / 60 × 128dp = 1536dp for every column and the label strip.
    val totalHeight = (endMinute - startMinute) / 60f * hourHeight

    BoxWithConstraints(modifier = modifier.fillMaxSize()) {
        // A single day fills the width left after the label column. With more days, each gets a
        // fixed width and the row scrolls sideways.
        val dayWidth = if (visibleDays.size == 1) maxWidth - hourLabelWidth else dayColumnWidth
        val metrics = DayColumnMetrics(dayWidth, totalHeight, range)
        Column(modifier = Modifier.fillMaxSize()) {
            // The header row sits outside the vertical scroll, so it stays fixed while the grid
            // moves. It shares horizontalScroll with the columns below, so both move sideways
            // together.
            Row(modifier = Modifier.padding(start = hourLabelWidth).horizontalScroll(horizontalScroll)) {
                visibleDays.forEach { day ->
                    drawDayHeader(day, state, dayWidth, onClick = { actions.onSelectDate(day.date) })
                }
            }
            // The hour labels and the columns sit in one vertically scrolling row, so they always
            // move together.
            Row(modifier = Modifier.verticalScroll(verticalScroll).padding(vertical = contentPadding)) {
                Box(modifier = Modifier.width(hourLabelWidth)) {
                    drawHourLabels(range, totalHeight)
                }
                Row(modifier = Modifier.horizontalScroll(horizontalScroll)) {
                    visibleDays.forEach { day ->
                        drawDayColumn(day, state, nowMinute, metrics, actions)
                    }
                }
            }
        }
    }
}
