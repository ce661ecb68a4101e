/*
 * Weekly booking journal screen built with Jetpack Compose. weekScreen stacks a menu row, a week
 * header, a scrollable strip of days, action buttons, a board-length toggle and the schedule body
 * in one column. Every child reads the same JournalUiState and reports taps through
 * MasterJournalActions callbacks, so the screen holds no journal data of its own. The only local
 * state is which booking's details sheet is open and whether that sheet reported a change, which
 * decides whether closing it triggers a refresh. The day strip keeps the selected date in view by
 * scrolling to the cell's index multiplied by LargeGap plus SmallGap.
 */
package app.booking

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowLeft
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material.icons.filled.AccountCircle
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.Notifications
import androidx.compose.material.icons.filled.Star
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import java.util.Calendar
import java.util.Locale
import app.booking.MasterJournalUiState as JournalUiState

/** Width of a day cell in the week strip. */
val LargeGap = 48.dp

/** Spacing between day cells in the week strip. */
val SmallGap = 4.dp

/**
 * One option of the two-segment toggle in weekSummary. A selected chip gets a surface fill over
 * the surfaceVariant track, and an unselected one stays transparent. Because clickable comes
 * before padding, the tap area includes the padding.
 */
@Composable
fun dayChip(label: String, selected: Boolean, onClick: () -> Unit) {
    val colors = MaterialTheme.colorScheme
    val bg = if (selected) colors.surface else Color.Transparent
    Text(
        text = label,
        modifier = Modifier
            .background(bg, RoundedCornerShape(8.dp))
            .clickable(onClick = onClick)
            .padding(horizontal = 10.dp, vertical = 5.dp),
        color = if (selected) colors.onSurface else colors.onSurfaceVariant,
        fontWeight = FontWeight.SemiBold,
        style = MaterialTheme.typography.labelSmall,
    )
}

@Composable
fun weekSummary(
    state: JournalUiState,
    actions: MasterJournalActions
) {
    Row(
        modifier = Modifier.fillMaxWidth().height(36.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Switch between the one-day and the three-day board
        Row(
            modifier = Modifier
                .background(MaterialTheme.colorScheme.surfaceVariant, RoundedCornerShape(10.dp))
                .padding(2.dp)
        ) {
            // The `< 3` and `>= 3` tests split every boardDays value between the two chips, so
            // exactly one is highlighted. For example, boardDays 2 highlights the one-day chip.
            // The taps only ever send 1 or 3.
            dayChip("1 день", selected = state.boardDays < 3, onClick = { actions.onSelectBoardDays(1) })
            dayChip("3 дня", selected = state.boardDays >= 3, onClick = { actions.onSelectBoardDays(3) })
        }
        // The weighted spacer pushes the date label to the right edge of the row.
        Spacer(modifier = Modifier.weight(1f))
        Text(
            text = "${shortDayName(state.selectedDate)} ${shortDate(state.selectedDate)}",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            fontWeight = FontWeight.Medium,
            style = MaterialTheme.typography.labelSmall,
        )
    }
}

@Composable
fun contentBody(
    state: JournalUiState,
    actions: MasterJournalActions
) {
    // The error is copied into a local so the null check below smart-casts it for
    // bookingErrorMessage.
    val error = state.error
    // Loading wins over an error, so a stale error stays hidden while a retry is loading. The
    // schedule is drawn only when neither loading nor an error is present.
    when {
        state.loading -> showLoadingIndicator()
        error != null -> showErrorWithRetry(
            message = bookingErrorMessage(error),
            onRetry = actions.onRetry
        )
        else -> {
            // The board schedule and the current minute come from state, and the actions passed
            // here may carry the onOpenBooking override set in weekScreen.
            drawBookingSchedule(state.boardSchedule(), state.nowMinute, actions)
        }
    }
}

/**
 * Day label showing day number within a calendar day chip.
 */
@Composable
fun dayLabel(text: String, selected: Boolean, enabled: Boolean, hasBookings: Boolean) {
    val colors = MaterialTheme.colorScheme
    val corner = 10.dp
    // The outline is primary for a selected or enabled chip and outlineVariant otherwise. dayRow
    // passes "is today" as enabled, so today keeps a primary outline even when it is not selected.
    Box(
        modifier = Modifier
            .size(32.dp)
            .background(if (selected) colors.primary else colors.surface, RoundedCornerShape(corner))
            .border(
                1.dp,
                if (selected) colors.primary else if (enabled) colors.primary else colors.outlineVariant,
                RoundedCornerShape(corner)
            ),
        contentAlignment = Alignment.Center,
    ) {
        // text is a full date string, and dayOfMonth reduces it to the number shown.
        Text(
            text = dayOfMonth(text).toString(),
            color = if (selected) colors.onPrimary else colors.onSurface,
            fontWeight = FontWeight.Medium,
            style = MaterialTheme.typography.bodySmall,
        )
        // Dot marking a day that has a blocking booking
        if (hasBookings) {
            Box(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(bottom = 3.dp)
                    .size(3.dp)
                    .background(if (selected) colors.onPrimary else colors.primary, CircleShape)
            )
        }
    }
}

/**
 * Single day cell in the week strip: weekday label above the day chip.
 */
@Composable
fun dayRow(
    date: String,
    state: JournalUiState,
    onClick: () -> Unit,
    modifier: Modifier
) {
    val colors = MaterialTheme.colorScheme
    // Both flags compare plain strings, so they hold only when the date strings match exactly.
    val selected = date == state.selectedDate
    val today = date == state.todayDate
    val day = state.days.firstOrNull { it.date == date }
    // Only blocking bookings count, and a date with no loaded day gets no dot.
    val hasBookings = day?.bookings?.any { it.blocking } ?: false

    // The caller's modifier, which carries the cell width from daysList, comes first, and
    // clickable makes the whole cell tappable.
    Column(
        modifier = modifier.clickable(onClick = onClick),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = shortDayName(date),
            color = colors.onSurfaceVariant,
            fontWeight = FontWeight.Medium,
            style = MaterialTheme.typography.labelSmall,
        )
        Spacer(modifier = Modifier.height(4.dp))
        dayLabel(
            text = date,
            selected = selected,
            enabled = today,
            hasBookings = hasBookings
        )
    }
}

@Composable
fun actionButtons(
    actions: MasterJournalActions,
    start: String,
    end: String
) {
    // A local composable lambda renders the three text-button chips below the same way.
    val actionChip: @Composable (String, () -> Unit) -> Unit = { label, onClick ->
        TextButton(onClick = onClick) { Text(text = label) }
    }
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Spacer(modifier = Modifier.weight(1f))
        // weekScreen passes the selected date as start and today as end. The "Сегодня" chip
        // appears only when today is known and a different day is selected, and tapping it jumps
        // to today.
        if (end.isNotBlank() && start != end) {
            actionChip("Сегодня") { actions.onSelectDate(end) }
        }
        // The "Записать" chip is shown only when isNotBefore(start, end) holds for the selected
        // date against today. It creates a booking on the selected date.
        if (isNotBefore(start, end)) {
            actionChip("Записать") { actions.onCreateBooking(start) }
        }
        // The import chip is always shown and gets the selected date.
        actionChip("Импорт") { actions.onOpenImport(start) }
        // This link opens the selected day.
        Row(
            modifier = Modifier
                .clickable { actions.onOpenDay(start) }
                .padding(start = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = "День",
                color = MaterialTheme.colorScheme.primary,
                fontWeight = FontWeight.SemiBold,
                style = MaterialTheme.typography.bodySmall,
            )
            Icon(
                imageVector = Icons.AutoMirrored.Filled.KeyboardArrowRight,
                contentDescription = null,
                modifier = Modifier.size(14.dp),
                tint = MaterialTheme.colorScheme.primary,
            )
        }
    }
}

@Composable
fun menuItems(
    actions: MasterJournalActions
) {
    // Each icon button hands its click straight to the matching callback in actions.
    Row {
        IconButton(onClick = actions.onOpenNotifications) {
            Icon(Icons.Filled.Notifications, contentDescription = null)
        }
        IconButton(onClick = actions.onOpenAccount) {
            Icon(Icons.Filled.AccountCircle, contentDescription = null)
        }
        IconButton(onClick = actions.onOpenSubscription) {
            Icon(Icons.Filled.Star, contentDescription = null)
        }
        IconButton(onClick = actions.onOpenVisibility) {
            Icon(Icons.Filled.Lock, contentDescription = null)
        }
    }
}

@Composable
fun daysList(
    state: JournalUiState,
    onSelectDate: (String) -> Unit
) {
    // Loaded days win; otherwise the dates of the current week, if known
    val dates = remember(state.days, state.weekStart) {
        if (state.days.isNotEmpty()) {
            state.days.map { it.date }
        } else if (state.weekStart.isBlank()) {
            emptyList()
        } else {
            // weekDates expands the week's start date into the dates shown in the strip.
            weekDates(state.weekStart)
        }
    }
    val scrollState = rememberScrollState()
    val density = LocalDensity.current
    // Keep the selected day in view
    LaunchedEffect(state.selectedDate, dates, scrollState.maxValue, state.focusDate) {
        val index = dates.indexOf(state.selectedDate)
        if (index >= 0) {
            // The cell pitch is one cell width plus one gap. For example, index 3 gives 3 × (48 +
            // 4) = 156dp, converted to pixels. If the selected date is not in the list, the index
            // is -1 and nothing scrolls.
            val offset = with(density) { ((LargeGap + SmallGap) * index).roundToPx() }
            scrollState.animateScrollTo(offset.coerceAtMost(scrollState.maxValue))
        }
    }

    Row(
        modifier = Modifier.fillMaxWidth().horizontalScroll(scrollState),
        horizontalArrangement = Arrangement.spacedBy(SmallGap),
    ) {
        // Cell width LargeGap and spacing SmallGap must match the pitch used in the scroll offset
        // above, or scrolling lands off target.
        for (date in dates) {
            dayRow(
                date = date,
                state = state,
                onClick = { onSelectDate(date) },
                modifier = Modifier.width(LargeGap)
            )
        }
    }
}

/** Weekly header row with date navigation. */
@Composable
fun weekHeader(
    state: JournalUiState,
    actions: MasterJournalActions
) {
    Row(
        modifier = Modifier.fillMaxWidth().height(72.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Column(modifier = Modifier.weight(1f)) {
            // Calendar.MONTH is zero-based, which fits indexing monthNames directly. The title
            // takes the month of weekStart even when the week runs into the next month.
            val calendar = parseCalendar(state.weekStart)
            val title = "${monthNames[calendar.get(Calendar.MONTH)]} ${calendar.get(Calendar.YEAR)}"
            Text(
                text = title,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                fontWeight = FontWeight.Medium,
                style = MaterialTheme.typography.labelSmall,
            )
            // Week range: "3–9" within one month, "28.04–04.05" across months
            val first = parseCalendar(state.weekStart)
            // This is a separate instance because add mutates its receiver. Adding 6 days rolls
            // over month and year, so the last day can fall in another month.
            val last = parseCalendar(state.weekStart)
            last.add(Calendar.DAY_OF_MONTH, 6)
            val range = if (first.get(Calendar.MONTH) == last.get(Calendar.MONTH)) {
                "${first.get(Calendar.DAY_OF_MONTH)}–${last.get(Calendar.DAY_OF_MONTH)}"
            } else {
                // MONTH + 1 turns the zero-based month into its number, and Locale.US keeps the
                // digits ASCII.
                String.format(
                    Locale.US, "%02d.%02d",
                    first.get(Calendar.DAY_OF_MONTH), first.get(Calendar.MONTH) + 1
                ) + "–" + String.format(
                    Locale.US, "%02d.%02d",
                    last.get(Calendar.DAY_OF_MONTH), last.get(Calendar.MONTH) + 1
                )
            }
            Text(
                text = "Неделя $range",
                color = MaterialTheme.colorScheme.onSurface,
                fontWeight = FontWeight.SemiBold,
                style = MaterialTheme.typography.headlineSmall,
            )
        }
        Column(horizontalAlignment = Alignment.End) {
            // The badge shows the blocking-booking count followed by the word form pluralRu picks
            // from the three forms given.
            drawStatusText(
                MasterBadge(
                    "${state.countBlockingBookings} " + pluralRu(state.countBlockingBookings, "запись", "записи", "записей"),
                    BookingStatus.UpcomingConfirmed
                )
            )
            Row {
                // The arrows only fire the week callbacks, and the new weekStart arrives later
                // through state.
                IconButton(onClick = actions.onPreviousWeek) {
                    Icon(Icons.AutoMirrored.Filled.KeyboardArrowLeft, contentDescription = null)
                }
                IconButton(onClick = actions.onNextWeek) {
                    Icon(Icons.AutoMirrored.Filled.KeyboardArrowRight, contentDescription = null)
                }
            }
        }
    }
}

/** Weekly view showing weekly summary and selected day schedule. */
@Composable
fun weekScreen(
    state: JournalUiState,
    actions: MasterJournalActions,
    modifier: Modifier = Modifier,
) {
    // The opened booking id is saveable, so the sheet reopens after recreation. The changed flag
    // uses plain remember and starts false again after recreation.
    val openedBooking = rememberSaveable { mutableStateOf<String?>(null) }
    val bookingChanged = remember { mutableStateOf(false) }
    // Opening a booking clears the changed flag before showing the sheet, so a refresh reflects
    // only edits made in that sheet.
    val onOpenBooking: (String) -> Unit = remember(openedBooking) {
        { id ->
            bookingChanged.value = false
            openedBooking.value = id
        }
    }
    // Opening a booking shows the details sheet on top of this screen
    val screenActions = actions.copy(onOpenBooking = onOpenBooking)

    Surface(
        modifier = modifier.fillMaxSize(),
        color = MaterialTheme.colorScheme.background,
    ) {
        Column(modifier = Modifier.fillMaxSize()) {
            // Only contentBody receives screenActions, and every other child gets the original
            // actions, so the details-sheet override applies to bookings opened from the schedule.
            menuItems(actions)
            weekHeader(state, actions)
            daysList(state, actions.onSelectDate)
            actionButtons(actions, state.selectedDate, state.todayDate)
            weekSummary(state, actions)
            contentBody(state, screenActions)
        }
    }

    // The sheet is composed after the Surface so it draws on top of the screen.
    val bookingId = openedBooking.value
    if (bookingId != null) {
        // Dismissing clears the opened id and refreshes only if the sheet reported a change.
        // Logout is passed through, and the last callback marks the booking as changed.
        BookingDetailsSheet(
            bookingId,
            {
                openedBooking.value = null
                if (bookingChanged.value) actions.onRefresh()
            },
            actions.onLoggedOut,
            { bookingChanged.value = true },
        )
    }
}
