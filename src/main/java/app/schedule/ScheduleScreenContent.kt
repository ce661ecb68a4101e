/*
 * Connects MasterScheduleUiState and MasterScheduleActions to the schedule's parts. BreakDetails
 * and BreakActions turn them into the properties and per-weekday callbacks that ScheduleScreen
 * reads, and DayEditorDialog unwraps them again to reach ScheduleEditorSheet. ScreenScaffold and
 * StepPickerDialog are generic pieces: a titled top bar with a back arrow, and a radio list that
 * reports a choice without closing itself. Both wrappers read the state they were built with, so
 * each new state needs a new pair.
 */
package app.schedule

import androidx.compose.foundation.clickable
import app.britera.state.ErrorInfo
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.fenveza.core.model.MasterScheduleDay

/**
 * The weekly schedule screen (route master/schedule): ScheduleContent draws loading and a load error with
 * retry under the screen's top bar, else the schedule (ScheduleScreen in ScheduleScreens2.kt) with its day
 * editor and slot length picker.
 */
@Composable
internal fun ScheduleScreenContent(
    state: MasterScheduleUiState,
    actions: MasterScheduleActions,
    modifier: Modifier?,
) {
    // Only loading and the load error get this top bar and back arrow; a null modifier falls back
    // to Modifier.
    if (state.loading || state.error != null) {
        ScreenScaffold("Расписание", actions.onBack, modifier ?: Modifier) { ScheduleContent(state, actions)() }
    } else {
        // ScheduleContent returns a composable that is invoked at once; in this branch the
        // modifier is not passed on.
        ScheduleContent(state, actions)()
    }
}

/** The schedule's parts under the names ScheduleContent calls them. */
internal object ScheduleScreens2 {
    @Composable
    fun ActionButtons(state: MasterScheduleUiState, actions: MasterScheduleActions) =
        ScheduleScreen(BreakDetails(state), BreakActions(state, actions))

    @Composable
    fun DurationRow(label: String, onClick: () -> Unit) = BookingStepRow(label, onClick)
}

internal object ScheduleErrors {
    /**
     * When toMessage yields null the fallback text is used, so the result is never null.
     */
    fun messageOf(error: ErrorInfo, fallback: String): String = toMessage(error, fallback) ?: fallback
}

@Composable
internal fun ScheduleScreens.showCaption(text: String) = Text(text, color = MaterialTheme.colorScheme.onSurfaceVariant)

/**
 * Qualified with its package so the call reaches the booking function rather than this extension
 * of the same name.
 */
@Composable
internal fun ScheduleScreens.showErrorWithRetry(message: String, onRetry: () -> Unit) = app.booking.showErrorWithRetry(message, onRetry)

/** The schedule as ScheduleScreen reads it. */
class BreakDetails internal constructor(internal val state: MasterScheduleUiState) {
    val schedule: List<MasterScheduleDay> get() = state.days
    val editingDay: MasterDayDraft? get() = state.edit
    // Maps the picker onto ScheduleScreen's dialog: SLOT_DURATION shows STEP, and a null picker
    // shows none.
    val dialog: ScheduleDialog? get() = if (state.picker == SchedulePicker.SLOT_DURATION) ScheduleDialog.STEP else null
    val stepMinutes: Int get() = state.slotDurationMinutes
    val saving: Boolean get() = state.saving
    val saved: Boolean get() = state.saved
    val queued: Boolean get() = state.queued
    val error: String? get() = state.actionError
}

/** ScheduleScreen's callbacks, by weekday, over the screen's actions. */
class BreakActions internal constructor(private val state: MasterScheduleUiState, internal val source: MasterScheduleActions) {
    /**
     * A weekday missing from state.days gets a new MasterScheduleDay with only its weekday set.
     * With days 1 to 5 stored, weekday 6 yields MasterScheduleDay(weekday = 6), so editing or
     * toggling a day that isn't stored still passes a day on.
     */
    private fun day(weekday: Int) = state.days.firstOrNull { it.weekday == weekday } ?: MasterScheduleDay(weekday = weekday)
    val backToServices: () -> Unit get() = source.onBack
    /**
     * editDay, toggleWorking and openStepPicker are lambdas made once per BreakActions, each
     * working over the state given at construction; the getter properties hand source's callbacks
     * through unchanged.
     */
    val editDay: (Int) -> Unit = { weekday -> source.onEditDay(day(weekday)) }
    /**
     * The Boolean from the switch is dropped; onToggleDay receives only the day.
     */
    val toggleWorking: (Int, Boolean) -> Unit = { weekday, _ -> source.onToggleDay(day(weekday)) }
    val openStepPicker: () -> Unit = { source.onDurationClick() }
    val selectStep: (Int) -> Unit get() = source.onSlotChange
    val dismissStepPicker: () -> Unit get() = source.onClosePicker
    val save: () -> Unit get() = source.onSave
    val onOpenBreaks: () -> Unit get() = source.onOpenBreaks
    val onOpenTimeOff: () -> Unit get() = source.onOpenTimeOff
}

enum class ScheduleDialog { STEP }

/** Short weekday name, 1 = Пн. */
fun weekdayLabelRu(weekday: Int): String = weekday.weekdayName()

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ScreenScaffold(
    title: String,
    onBack: () -> Unit,
    modifier: Modifier = Modifier,
    actions: @Composable RowScope.() -> Unit = {},
    content: @Composable () -> Unit,
) {
    // The content is inset first by the scaffold's padding for the top bar, then by 16 dp on each
    // side.
    Scaffold(
        modifier = modifier,
        topBar = {
            TopAppBar(
                title = { Text(title) },
                navigationIcon = {
                    IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Назад") }
                },
                actions = actions,
            )
        },
    ) { padding ->
        Box(Modifier.fillMaxSize().padding(padding).padding(horizontal = 16.dp)) { content() }
    }
}

@Composable
fun StepPickerDialog(options: List<Int>, selected: Int, label: (Int) -> String, onSelect: (Int) -> Unit, onDismiss: () -> Unit) {
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text("Шаг записи") },
        text = {
            Column {
                options.forEach { option ->
                    androidx.compose.foundation.layout.Row(
                        modifier = Modifier.fillMaxWidth().clickable { onSelect(option) },
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // Tapping the row and tapping the radio button both call onSelect; if
                        // selected matches no option, no button is marked.
                        RadioButton(selected = option == selected, onClick = { onSelect(option) })
                        Text(label(option))
                    }
                }
            }
        },
        confirmButton = { TextButton(onClick = onDismiss) { Text("Закрыть") } },
    )
}

/** The day editor: the schedule's sheet (ScheduleScreens3.kt). */
@Composable
fun DayEditorDialog(details: BreakDetails, actions: BreakActions) = ScheduleEditorSheet(details.state, actions.source)
