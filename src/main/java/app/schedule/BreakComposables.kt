/*
 * Holds the Compose pieces of the breaks and days-off screens. Each screen is driven by one UI
 * state object, MasterBreaksUiState or MasterTimeOffUiState, and one actions bundle, and every
 * user event goes back through that bundle's callbacks. Nullable state fields choose what is
 * drawn: a non-null form opens a bottom sheet, conflicts opens the conflicts dialog, and deleteId
 * opens the delete dialog. The saving flag disables the save button and both dialogs' confirm
 * buttons during a request. Small shared helpers cover headings, hint text, link rows and date and
 * minute formatting.
 */
package app.schedule

import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Remove
import androidx.compose.material.icons.outlined.Delete
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.booking.showErrorWithRetry
import com.fenveza.core.model.MasterScheduleBreak
import com.fenveza.core.model.MasterScheduleConflict
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

// The breaks and days-off screens' parts that the first commit's screens name and no file holds.

/** The breaks screen's callbacks (ScheduleScreens.showWeeklyScreen) are the first commit's MasterBreaksActions. */
internal typealias BreaksActions = MasterBreaksActions

/** The days-off screen's callbacks (ScheduleScreens.showBreakScreen) are MasterTimeOffActions. */
internal typealias TimeOffActions = MasterTimeOffActions

/** A screen under the working week: a top bar with back and the screen's actions over its content. */
@Composable
internal fun MasterSubScreen(
    title: String,
    onBack: () -> Unit,
    modifier: Modifier?,
    actions: @Composable RowScope.() -> Unit,
    content: @Composable () -> Unit,
) = ScreenScaffold(title, onBack, modifier ?: Modifier, actions, content)

/**
 * Fills the top bar's action slot. The plus button only calls onOpenForm, and BreakFormSheet draws
 * nothing until state.form is set.
 */
@Composable
internal fun BreaksTopBarActions(actions: BreaksActions) {
    IconButton(onClick = actions.onOpenForm) { Icon(Icons.Filled.Add, contentDescription = "Добавить перерыв") }
}

/** The breaks list: loading, a load error with retry, else the hint, messages, the weekly breaks and the link to days off. */
internal fun LazyListScope.breaksListItems(state: MasterBreaksUiState, actions: BreaksActions) {
    // The error is copied into a local so that the non-null check in the when can smart-cast it.
    val error = state.error
    // The branches are tried in order, so loading wins over an error. The content appears only
    // when neither is set.
    when {
        state.loading -> item { captionText("Загружаем перерывы…") }
        error != null -> item { showErrorWithRetry(ScheduleErrors.messageOf(error, "Не удалось загрузить перерывы."), actions.onRetry) }
        else -> {
            item { HintText("Перерыв блокирует слоты. Клиент видит его как занятое время.") }
            // Each message item is added only when its field is non-null, so the notice and the
            // action error can appear together. Its content comes from VacationItemContent, with 0
            // for the notice check and 1 for the action error check.
            if (state.notice != null) item(content = VacationItemContent(0, state))
            if (state.actionError != null) item(content = VacationItemContent(1, state))
            // The queued caption is independent of the notice, so it can appear alongside it.
            if (state.queued) {
                item { captionText("Нет связи с сервером. Перерыв сохранён в очереди и применится автоматически, когда появится интернет.") }
            }
            item { showSubtitle("Повторяются") }
            // The empty hint and the break list share one item, so this part of the list is a
            // single entry either way. Delete taps go to onRequestDelete.
            item {
                if (state.breaks.isEmpty()) HintText("Повторяющихся перерывов пока нет.")
                else BreakList(state.breaks, actions.onRequestDelete)
            }
            item { Spacer(Modifier.height(12.dp)) }
            // Links to the days-off screen through onOpenTimeOff.
            item { showActionButton("Выходные и отпуска", "Даты, когда слоты закрыты целиком", actions.onOpenTimeOff) }
        }
    }
}

/** The new break's sheet: name, hours, length chips, weekdays and save. */
@Composable
internal fun BreakFormSheet(state: MasterBreaksUiState, actions: BreaksActions) {
    // While state.form is null the early return keeps the whole sheet out of composition.
    val form = state.form ?: return
    FormSheet(actions.onCloseForm) {
        OutlinedTextField(form.label, actions.onLabelChange, Modifier.fillMaxWidth(), label = { Text("Название") }, singleLine = true)
        // Each field is keyed on its minute, so a length chip shows in the end field.
        TimeField("Начало", form.startMinute, form.startMinute) { actions.onStartChange(it.formatMinutes()) }
        TimeField("Конец", form.endMinute, form.endMinute) { actions.onEndChange(it.formatMinutes()) }
        Spacer(Modifier.height(8.dp))
        // The chips receive the whole form and all actions, so they can read the current times and
        // change them.
        SlotDurationChips(form, actions)
        // Weekdays 1 to 7 sit in one row that scrolls sideways. A chip is selected when its number
        // is in form.weekdays, and tapping it calls onWeekdayToggle with that number.
        Row(Modifier.horizontalScroll(rememberScrollState()), horizontalArrangement = Arrangement.spacedBy(4.dp)) {
            (1..7).forEach { weekday ->
                FilterChip(weekday in form.weekdays, { actions.onWeekdayToggle(weekday) }, label = { Text(weekdayLabelRu(weekday)) })
            }
        }
        (state.formError ?: state.actionError)?.let { bodyText(it) }
        // Saving stays disabled while state.saving is true, so a second tap cannot resend during
        // the request.
        SaveButton(state.saving, actions.onSubmit)
    }
}

/**
 * Lists schedule conflicts for confirmation. Confirm is disabled while saving but Cancel stays
 * enabled, and both call only the given callbacks. The confirm label comes from
 * ActionButtonContent(0, saving).
 */
@Composable
internal fun ConflictsDialog(
    title: String,
    conflicts: List<MasterScheduleConflict>,
    saving: Boolean,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
) = AlertDialog(
    onDismissRequest = onDismiss,
    title = { Text(title) },
    text = { ConflictsContent(conflicts) },
    confirmButton = { TextButton(onClick = onConfirm, enabled = !saving) { ActionButtonContent(0, saving).invoke(this) } },
    dismissButton = { TextButton(onClick = onDismiss) { Text("Отмена") } },
)

/**
 * Uses the same layout as ConflictsDialog, but with a fixed body text and ActionButtonContent(3,
 * saving) as the confirm label.
 */
@Composable
internal fun ConfirmDeleteDialog(title: String, saving: Boolean, onConfirm: () -> Unit, onDismiss: () -> Unit) = AlertDialog(
    onDismissRequest = onDismiss,
    title = { Text(title) },
    text = { Text("Слоты снова станут доступны клиентам.") },
    confirmButton = { TextButton(onClick = onConfirm, enabled = !saving) { ActionButtonContent(3, saving).invoke(this) } },
    dismissButton = { TextButton(onClick = onDismiss) { Text("Отмена") } },
)

/** The days-off screen (route master/schedule/time-off). */
object BreakComposables {
    // Draws the screen scaffold first and then any overlays the state calls for. The form sheet,
    // the conflicts dialog and the delete dialog each depend on their own field, so more than one
    // can be composed at once.
    @Composable
    internal fun BreakDetailsContent(state: MasterTimeOffUiState, actions: TimeOffActions, modifier: Modifier?) {
        // A null modifier becomes the plain Modifier inside MasterSubScreen.
        MasterSubScreen(
            "Выходные и отпуска",
            actions.onBack,
            modifier,
            { IconButton(onClick = actions.onOpenForm) { Icon(Icons.Filled.Add, contentDescription = "Добавить выходные") } },
            { TimeOffList(state, actions) },
        )
        if (state.form != null) TimeOffFormSheet(state, actions)
        state.conflicts?.let { conflicts ->
            ConflictsDialog("Выходные пересекаются с записями", conflicts, state.saving, actions.onConfirmReschedule, actions.onDismissConflicts)
        }
        // Appears only while state.deleteId is set. onDelete takes no argument.
        if (state.deleteId != null) ConfirmDeleteDialog("Удалить выходные?", state.saving, actions.onDelete, actions.onDismissDelete)
    }

    @Composable
    private fun TimeOffList(state: MasterTimeOffUiState, actions: TimeOffActions) {
        // The error is copied into a local so the non-null branch can smart-cast it.
        val error = state.error
        // Items are spaced 10dp apart and the list fills the space under the top bar.
        LazyColumn(Modifier.fillMaxSize(), verticalArrangement = Arrangement.spacedBy(10.dp)) {
            when {
                state.loading -> item { captionText("Загружаем выходные…") }
                error != null -> item { showErrorWithRetry(ScheduleErrors.messageOf(error, "Не удалось загрузить выходные."), actions.onRetry) }
                else -> {
                    item { HintText("Исключения перекрывают обычное расписание на выбранные даты.") }
                    // Unlike the breaks list, the notice and the action error are drawn here
                    // directly as a caption and body text.
                    state.notice?.let { notice -> item { captionText(notice) } }
                    state.actionError?.let { actionError -> item { bodyText(actionError) } }
                    item { showSubtitle("Исключения") }
                    // When the list is empty the hint shows, and the items call below adds no
                    // rows.
                    if (state.vacations.isEmpty()) item { HintText("Выходных пока нет.") }
                    // Each row's delete button passes the whole MasterScheduleBreak at that index
                    // to onRequestDelete.
                    items(state.vacations.size) { index -> TimeOffRow(state.vacations[index]) { actions.onRequestDelete(state.vacations[index]) } }
                }
            }
        }
    }

    // The days off's name over its first date and length, e.g. "5 марта · 3 дня".
    @Composable
    private fun TimeOffRow(item: MasterScheduleBreak, onDelete: () -> Unit) {
        // A missing length counts as one day.
        val days = item.days ?: 1
        // There are two fallbacks. A null startDate is parsed as an empty string, and when parsing
        // fails the raw startDate is shown instead, or an empty string when it is null.
        val date = parseMasterDate(item.startDate ?: "")?.let { dayMonth(it) } ?: item.startDate.orEmpty()
        Row(Modifier.fillMaxWidth().padding(start = 14.dp), verticalAlignment = Alignment.CenterVertically) {
            Column(Modifier.weight(1f)) {
                Text(item.label, color = MaterialTheme.colorScheme.onSurface, fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.bodyMedium)
                // dayWord picks the word that agrees with the count, as in "3 дня".
                Text("$date · $days ${dayWord(days)}", color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
            }
            IconButton(onClick = onDelete) { Icon(Icons.Outlined.Delete, contentDescription = "Удалить выходные") }
        }
    }

    @Composable
    private fun TimeOffFormSheet(state: MasterTimeOffUiState, actions: TimeOffActions) {
        // Returns early, so nothing is drawn without a form.
        val form = state.form ?: return
        FormSheet(actions.onCloseForm) {
            OutlinedTextField(form.startDate, actions.onStartDateChange, Modifier.fillMaxWidth(), label = { Text("Начало") }, singleLine = true)
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The minus and plus buttons send the new count as text, so 3 days sends "2" or
                // "4". Whatever onDaysChange does with that text decides which counts are kept.
                IconButton(onClick = { actions.onDaysChange((form.days - 1).toString()) }) { Icon(Icons.Filled.Remove, contentDescription = "Меньше дней") }
                Text("${form.days} ${dayWord(form.days)}", style = MaterialTheme.typography.bodyMedium)
                IconButton(onClick = { actions.onDaysChange((form.days + 1).toString()) }) { Icon(Icons.Filled.Add, contentDescription = "Больше дней") }
            }
            OutlinedTextField(form.label, actions.onLabelChange, Modifier.fillMaxWidth(), label = { Text("Название") }, singleLine = true)
            (state.formError ?: state.actionError)?.let { bodyText(it) }
            SaveButton(state.saving, actions.onSubmit)
        }
    }
}

/** A form in a bottom sheet that opens at full height. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun FormSheet(onDismiss: () -> Unit, content: @Composable ColumnScope.() -> Unit) =
    ModalBottomSheet(onDismissRequest = onDismiss, sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)) {
        // The column scrolls so that a tall form still fits inside the sheet. Content runs in
        // ColumnScope, so its fields stack vertically with 16dp side padding.
        Column(Modifier.verticalScroll(rememberScrollState()).padding(horizontal = 16.dp, vertical = 8.dp), content = content)
    }

@Composable
private fun SaveButton(saving: Boolean, onClick: () -> Unit) {
    // The button takes the full width and is disabled while saving is true.
    Button(onClick = onClick, enabled = !saving, modifier = Modifier.fillMaxWidth().padding(vertical = 12.dp)) { Text("Сохранить") }
}

/** A small heading over a group of rows. */
@Composable
internal fun showSubtitle(text: String) {
    // The 8dp top padding separates the heading from the group above it.
    Text(
        text,
        modifier = Modifier.padding(top = 8.dp),
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        fontWeight = FontWeight.Medium,
        style = MaterialTheme.typography.labelLarge,
    )
}

/** A row that opens another screen: its title, a line under it and an arrow. */
@Composable
internal fun showActionButton(title: String, subtitle: String, onClick: () -> Unit) {
    // clickable comes before padding, so taps register anywhere in the padded row.
    Row(Modifier.fillMaxWidth().clickable(onClick = onClick).padding(vertical = 12.dp), verticalAlignment = Alignment.CenterVertically) {
        // The text column takes all spare width, which pushes the arrow to the row's end.
        Column(Modifier.weight(1f)) {
            Text(title, color = MaterialTheme.colorScheme.onSurface, fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.bodyMedium)
            Text(subtitle, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
        }
        // The arrow has no content description because the title already names the row.
        Icon(Icons.AutoMirrored.Filled.KeyboardArrowRight, contentDescription = null, tint = MaterialTheme.colorScheme.onSurfaceVariant)
    }
}

@Composable
internal fun HintText(text: String) {
    // Hints use the muted colour and small body style so they stand apart from row text.
    Text(text, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
}

/** The conflicts list scrolls inside the dialog past this height. */
internal val ConflictListMaxHeight: Dp = 240.dp

/**
 * Returns null for text that parseDate cannot read, and TimeOffRow depends on that null to fall
 * back to the raw text.
 */
internal fun parseMasterDate(date: String): Date? = date.parseDate()

/**
 * Delegates to formatMinutes, just like formatMinuteOfDay, so both give the same text for the same
 * minute.
 */
internal fun formatMasterMinute(minute: Int): String = minute.formatMinutes()

internal fun formatMinuteOfDay(minute: Int): String = minute.formatMinutes()

/**
 * A new formatter is built on each call. The ru locale gives Russian month names, and UTC keeps
 * the output day from shifting with the device's time zone.
 */
private fun dayMonth(date: Date): String =
    SimpleDateFormat("d MMMM", Locale.forLanguageTag("ru")).apply { timeZone = TimeZone.getTimeZone("UTC") }.format(date)
