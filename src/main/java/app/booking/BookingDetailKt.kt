/*
 * Renders a booking's detail screen in Compose from a BookingUiState, and sends every user action
 * to a callback on BriteRaActions instead of changing state itself. bookingScreen draws the
 * scrolling detail only while state.booking is non-null, then calls bookingSections, which adds
 * whichever dialogs the state's open flags select. Most action and confirm buttons are disabled
 * while actionInProgress is true, but dismiss buttons are not, so a dialog can still be closed
 * during a save. The client and reschedule dialogs are built from smaller pieces that all read the
 * same state object.
 */
package app.booking

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogProperties
import com.fenveza.core.model.BookingDetail
import com.fenveza.core.model.BookingItem
import com.fenveza.core.model.masterClockMinute
import app.bookings.BookingFormatter.formatDayMonth as formatTimeLabel
import app.bookings.BookingFormatter.formatDuration
import app.bookings.BookingFormatter.formatPrice
import app.bookings.StatusTone
import notifications.SectionCard

/**
 * bookingSections is called outside the Surface, so dialogs are composed even when state.booking
 * is null, and the error dialog can appear with no booking drawn behind it.
 */
@Composable
fun bookingScreen(
    state: BookingUiState,
    actions: BriteRaActions,
    modifier: Modifier = Modifier,
) {
    Surface(modifier = modifier.fillMaxSize(), color = MaterialTheme.colorScheme.background) {
        // A null booking leaves the Surface empty, showing only the background colour.
        state.booking?.let { bookingDetailContent(it, state, actions) }
    }
    bookingSections(state, actions)
}

@Composable
fun bookingDetailContent(
    detail: BookingDetail,
    state: BookingUiState,
    actions: BriteRaActions,
) {
    // The whole detail scrolls as one column, so a long items list pushes the action buttons below
    // the fold rather than clipping them.
    Column(modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState())) {
        Spacer(modifier = Modifier.height(8.dp))
        bookingHeader(detail)
        Spacer(modifier = Modifier.height(12.dp))
        bookingCard(detail, state, actions)
        Spacer(modifier = Modifier.height(12.dp))
        bookingItemsCard(detail)
        // actionError is shown inline under the items card, apart from state.error, which opens
        // the modal errorDialog instead.
        if (state.actionError != null) {
            Text(
                state.actionError,
                modifier = Modifier.padding(top = 10.dp),
                color = MaterialTheme.colorScheme.error,
                style = MaterialTheme.typography.bodySmall,
            )
        }
        Spacer(modifier = Modifier.height(14.dp))
        bookingActions(detail, state, actions)
        Spacer(modifier = Modifier.height(16.dp))
    }
}

/**
 * Buttons appear in a fixed order: confirm, then complete and no-show, then the edit group from
 * actionButtons, then cancel. Every button here is disabled while actionInProgress is true.
 */
@Composable
fun bookingActions(
    detail: BookingDetail,
    state: BookingUiState,
    actions: BriteRaActions,
) {
    val saving = state.actionInProgress
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        if (detail.canConfirm) {
            Button(onClick = actions.onConfirm, modifier = Modifier.fillMaxWidth(), enabled = !saving) {
                Text("Подтвердить")
            }
        }
        // Completion needs both the canComplete flag and a start time that isPastIsoTime accepts.
        if (detail.canComplete && isPastIsoTime(detail.startsAt)) {
            Button(onClick = actions.onComplete, modifier = Modifier.fillMaxWidth(), enabled = !saving) {
                Text("Отметить как завершённый")
            }
            // This test repeats the outer condition, so the no-show button appears only together
            // with the complete button.
            if (isPastIsoTime(detail.startsAt)) {
                TextButton(onClick = actions.onNoShow, enabled = !saving) {
                    Text("Клиент не пришёл")
                }
            }
        }
        // Terminal bookings get neither the edit group nor the cancel button, so they can no
        // longer be changed from this screen.
        if (!detail.terminal) {
            actionButtons(detail, saving, actions)
        }
        if (!detail.terminal) {
            TextButton(onClick = actions.onOpenCancel, enabled = !saving) {
                Text("Отменить запись")
            }
        }
    }
}

/**
 * A blank phone becomes null, so labeledText drops the phone row and does not show an empty value.
 */
@Composable
fun bookingCard(
    detail: BookingDetail,
    state: BookingUiState,
    actions: BriteRaActions,
) {
    SectionCard {
        labeledText("Клиент", detail.client.name, highlighted = true)
        labeledText("Телефон", detail.client.phone.ifBlank { null }, highlighted = false)
        // Changing the client only opens clientDialog through onOpenClient; the change itself
        // happens when that dialog's save is pressed.
        TextButton(onClick = actions.onOpenClient, enabled = !state.actionInProgress) {
            Text("Сменить клиента")
        }
    }
}

/**
 * The price shown at the bottom is detail.price, the booking's own total, not a sum of the item
 * prices computed here.
 */
@Composable
fun bookingItemsCard(detail: BookingDetail) {
    SectionCard {
        detail.items.forEach { item ->
            bookingItemRow(item)
        }
        labeledText("Стоимость", formatPrice(detail.price), highlighted = true)
    }
}

/**
 * Each flag is checked on its own, so more than one dialog can be composed at once if the state
 * sets several flags.
 */
@Composable
fun bookingSections(state: BookingUiState, actions: BriteRaActions) {
    if (state.cancelOpen) {
        cancelDialog(state, actions)
    }
    if (state.showEditDialog) {
        editDialog(state, actions)
    }
    if (state.showNoteDialog) {
        noteDialog(state, actions)
    }
    if (state.rescheduleOpen) {
        rescheduleDialog(state, actions)
    }
    if (state.quantityOpen) {
        // quantityOpen opens itemsDialog, the actual-quantity dialog, while itemsOpen on the next
        // check opens WorksScreen.
        itemsDialog(state, actions)
    }
    if (state.itemsOpen) {
        WorksScreen(state, actions)
    }
    if (state.durationOpen) {
        durationDialog(state, actions)
    }
    if (state.priceOpen) {
        priceDialog(state, actions)
    }
    if (state.error != null) {
        // The error dialog gets onRetry as its only callback, so closing it in any way starts a
        // retry.
        errorDialog(actions.onRetry)
    }
    if (state.clientOpen) {
        clientDialog(state, actions)
    }
}

/**
 * Only the confirm button is gated on actionInProgress, so the user can always back out with
 * "Назад" or an outside tap.
 */
@Composable
fun cancelDialog(state: BookingUiState, actions: BriteRaActions) {
    AlertDialog(
        onDismissRequest = actions.onDismissCancel,
        confirmButton = {
            TextButton(onClick = actions.onCancel, enabled = !state.actionInProgress) {
                Text("Отменить запись")
            }
        },
        dismissButton = {
            TextButton(onClick = actions.onDismissCancel) {
                Text("Назад")
            }
        },
        title = { Text("Отменить запись?") },
        text = { Text("Запись будет отменена.") },
    )
}

/**
 * The edit dialog's body is the same slot picker the reschedule dialog uses, without the day row,
 * so tapping a slot calls onRescheduleSlot here too.
 */
@Composable
fun editDialog(state: BookingUiState, actions: BriteRaActions) {
    AlertDialog(
        onDismissRequest = actions.onDismissEdit,
        confirmButton = {
            TextButton(onClick = actions.onSaveEdit, enabled = !state.actionInProgress) {
                Text("Сохранить")
            }
        },
        dismissButton = {
            TextButton(onClick = actions.onDismissEdit) {
                Text("Отмена")
            }
        },
        title = { Text("Изменить запись") },
        text = { timeSlotPicker(state, actions) },
    )
}

/**
 * Save calls onSaveNote; the body shows only a fixed prompt with no input field.
 */
@Composable
fun noteDialog(state: BookingUiState, actions: BriteRaActions) {
    AlertDialog(
        onDismissRequest = actions.onDismissNote,
        confirmButton = {
            TextButton(onClick = actions.onSaveNote, enabled = !state.actionInProgress) {
                Text("Сохранить")
            }
        },
        dismissButton = {
            TextButton(onClick = actions.onDismissNote) {
                Text("Отмена")
            }
        },
        title = { Text("Комментарий") },
        text = { Text("Добавьте комментарий к записи.") },
    )
}

/**
 * The day row comes before the slots, and the slots shown are whatever rescheduleSlots holds for
 * the day in state.
 */
@Composable
fun rescheduleDialog(state: BookingUiState, actions: BriteRaActions) {
    AlertDialog(
        onDismissRequest = actions.onDismissReschedule,
        confirmButton = {
            TextButton(onClick = actions.onReschedule, enabled = !state.actionInProgress) {
                Text("Перенести")
            }
        },
        dismissButton = {
            TextButton(onClick = actions.onDismissReschedule) {
                Text("Отмена")
            }
        },
        title = { Text("Перенести запись") },
        text = {
            Column {
                rescheduleDays(state, actions)
                timeSlotPicker(state, actions)
            }
        },
    )
}

/**
 * Save calls onQuantity and is disabled during a save, while dismissing calls onDismissQuantity.
 */
@Composable
fun itemsDialog(state: BookingUiState, actions: BriteRaActions) {
    AlertDialog(
        onDismissRequest = actions.onDismissQuantity,
        confirmButton = {
            TextButton(onClick = actions.onQuantity, enabled = !state.actionInProgress) {
                Text("Сохранить")
            }
        },
        dismissButton = {
            TextButton(onClick = actions.onDismissQuantity) {
                Text("Отмена")
            }
        },
        title = { Text("Позиции / факт") },
        text = { Text("Укажите фактическое количество.") },
    )
}

/**
 * Outside taps and the OK button both call the same onDismiss, so the caller decides what closing
 * means.
 */
@Composable
fun errorDialog(onDismiss: () -> Unit) {
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = onDismiss) {
                Text("OK")
            }
        },
        title = { Text("Ошибка") },
        text = { Text("Попробуйте ещё раз.") },
    )
}

/**
 * Save calls onSaveClient, which has to work out whether to use the picked recent client or the
 * new-client fields, because both are shown in the same dialog.
 */
@Composable
fun clientDialog(state: BookingUiState, actions: BriteRaActions) {
    AlertDialog(
        onDismissRequest = actions.onDismissClient,
        confirmButton = {
            TextButton(onClick = actions.onSaveClient, enabled = !state.actionInProgress) {
                Text("Сохранить")
            }
        },
        dismissButton = {
            TextButton(onClick = actions.onDismissClient) {
                Text("Отмена")
            }
        },
        title = { Text("Клиент") },
        // The dialog's own width, not the platform's: under Robolectric, the program's host, a platform-width
        // dialog holding a text field never settles on a screen wider than 320dp (robolectric#8460).
        properties = DialogProperties(usePlatformDefaultWidth = false),
        text = {
            Column {
                // Order inside the dialog: phone search, search progress or error, up to five
                // recent clients, then the new-client fields.
                clientSearchField(state, actions)
                clientSearch(state)
                recentClients(state, actions)
                newClientForm(state, actions)
            }
        },
    )
}

/**
 * The enabled parameter receives actionInProgress from bookingActions, so each button here is
 * enabled only when it is false. The buttons are emitted straight into the caller's Column, so its
 * 8dp spacing also applies between these rows.
 */
@Composable
fun actionButtons(detail: BookingDetail, enabled: Boolean, actions: BriteRaActions) {
    Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        OutlinedButton(onClick = actions.onEdit, modifier = Modifier.weight(1f), enabled = !enabled) {
            Text("Изменить")
        }
        OutlinedButton(onClick = actions.onNote, modifier = Modifier.weight(1f), enabled = !enabled) {
            Text("Комментарий")
        }
    }
    OutlinedButton(onClick = actions.onOpenItems, modifier = Modifier.fillMaxWidth(), enabled = !enabled) {
        Text("Услуги")
    }
    Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        OutlinedButton(onClick = actions.onOpenDuration, modifier = Modifier.weight(1f), enabled = !enabled) {
            Text("Длительность")
        }
        OutlinedButton(onClick = actions.onOpenPrice, modifier = Modifier.weight(1f), enabled = !enabled) {
            Text("Изменить цену")
        }
    }
    // The quantity button shows only if at least one item has requiresActualQuantity set;
    // otherwise there is nothing to record.
    if (detail.items.any { it.requiresActualQuantity }) {
        OutlinedButton(onClick = actions.onOpenQuantity, modifier = Modifier.fillMaxWidth(), enabled = !enabled) {
            Text("Позиции / факт")
        }
    }
    // Rescheduling is offered only when createdBy equals "master" exactly; any other value, case
    // included, hides the button.
    if (detail.createdBy == "master") {
        TextButton(onClick = actions.onOpenReschedule, enabled = !enabled) {
            Text("Перенести")
        }
    }
}

/**
 * The left column holds the date over the time range, and the status pill sits on the right.
 */
@Composable
fun bookingHeader(detail: BookingDetail) {
    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        Column(modifier = Modifier.weight(1f)) {
            // Only the first ten characters of startsAt, the date part of an ISO timestamp, go to
            // the formatter, and a null startsAt gives an empty label.
            Text(
                detail.startsAt?.let { formatTimeLabel(it.take(10)) }.orEmpty(),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                fontWeight = FontWeight.Medium,
                style = MaterialTheme.typography.labelSmall,
            )
            Text(
                formatTimeRange(masterClockMinute(detail.startsAt), detail.durationMinutes),
                color = MaterialTheme.colorScheme.onSurface,
                fontWeight = FontWeight.SemiBold,
                style = MaterialTheme.typography.headlineSmall,
            )
        }
        // Three statuses get fixed labels with set tones here; every other status goes through
        // statusLabel with both flags false.
        val label = when (detail.status) {
            "NO_SHOW" -> StatusLabel("Неявка", StatusTone.ERROR)
            "REJECTED" -> StatusLabel("Отклонена", StatusTone.NEUTRAL)
            "CANCELED" -> StatusLabel("Отменена", StatusTone.NEUTRAL)
            else -> statusLabel(detail.status, false, false)
        }
        StatusPill(label)
    }
}

/**
 * The quantity shown prefers actualQuantity over the planned quantity, and the "факт " prefix
 * marks when the actual one was used. The subtitle then reads prefix, amount, " · ", and the
 * formatted duration.
 */
@Composable
fun bookingItemRow(item: BookingItem) {
    val quantity = item.actualQuantity ?: item.quantity
    val unit = unitSymbol(item.unit)
    // When unitSymbol returns an empty string, no trailing space or unit is added after the
    // number.
    val amount = if (unit.isNotEmpty()) "${formatDecimal(quantity)} $unit" else formatDecimal(quantity)
    labeledRow(
        title = item.name,
        subtitle = (if (item.actualQuantity != null) "факт " else "") + amount + " · " +
            formatDuration(item.durationMinutes),
        price = item.price,
    )
}

/**
 * The left column takes all width left over by the price, so long titles wrap instead of pushing
 * the price off the row.
 */
@Composable
fun labeledRow(title: String, subtitle: String, price: Int) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Column(modifier = Modifier.weight(1f)) {
            Text(title, color = MaterialTheme.colorScheme.onSurface, style = MaterialTheme.typography.bodyMedium)
            Text(subtitle, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.labelSmall)
        }
        Text(
            formatPrice(price),
            color = MaterialTheme.colorScheme.onSurface,
            fontWeight = FontWeight.SemiBold,
            style = MaterialTheme.typography.bodyMedium,
        )
    }
}

/**
 * A null or blank value makes the whole row vanish, label included, so callers can pass optional
 * fields without checking them.
 */
@Composable
fun labeledText(title: String, text: String?, highlighted: Boolean = false) {
    if (text == null || text.isBlank()) return
    Row(
        modifier = Modifier.fillMaxWidth().padding(top = 6.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
    ) {
        Text(title, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.labelSmall)
        // highlighted switches both weight and size together: SemiBold bodyMedium when true,
        // Normal bodySmall otherwise.
        Text(
            text,
            color = MaterialTheme.colorScheme.onSurface,
            fontWeight = if (highlighted) FontWeight.SemiBold else FontWeight.Normal,
            style = if (highlighted) MaterialTheme.typography.bodyMedium else MaterialTheme.typography.bodySmall,
        )
    }
}

@Composable
fun clientSearchField(state: BookingUiState, actions: BriteRaActions) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        OutlinedTextField(
            value = state.clientQuery,
            onValueChange = actions.onClientQueryChange,
            modifier = Modifier.weight(1f),
            label = { Text("Телефон клиента") },
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone),
            singleLine = true,
        )
        Spacer(modifier = Modifier.width(8.dp))
        // The search button is gated on the search flag alone, not on actionInProgress, so searching is
        // possible during a save.
        Button(onClick = actions.onSearchClient, enabled = !state.clientSearching) {
            Text("Найти")
        }
    }
}

/**
 * The spinner and the error line are checked on their own, so both show if the state has
 * clientSearching set and a clientSearchError at the same time.
 */
@Composable
fun clientSearch(state: BookingUiState) {
    if (state.clientSearching) {
        Row(modifier = Modifier.padding(top = 8.dp), verticalAlignment = Alignment.CenterVertically) {
            CircularProgressIndicator(modifier = Modifier.size(16.dp), strokeWidth = 2.dp)
            Spacer(modifier = Modifier.width(8.dp))
            Text(
                "Ищем клиента…",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall,
            )
        }
    }
    if (state.clientSearchError != null) {
        Text(
            state.clientSearchError,
            modifier = Modifier.padding(top = 8.dp),
            color = MaterialTheme.colorScheme.error,
            style = MaterialTheme.typography.bodySmall,
        )
    }
}

/**
 * These fields only write through onClientNameChange and onClientPhoneChange; checking and saving
 * them is left to onSaveClient.
 */
@Composable
fun newClientForm(state: BookingUiState, actions: BriteRaActions) {
    Spacer(modifier = Modifier.height(10.dp))
    Text(
        "Новый клиент",
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        fontWeight = FontWeight.Medium,
        style = MaterialTheme.typography.labelSmall,
    )
    OutlinedTextField(
        value = state.clientName,
        onValueChange = actions.onClientNameChange,
        modifier = Modifier.fillMaxWidth().padding(top = 6.dp),
        label = { Text("Имя") },
        singleLine = true,
    )
    OutlinedTextField(
        value = state.clientPhone,
        onValueChange = actions.onClientPhoneChange,
        modifier = Modifier.fillMaxWidth().padding(top = 6.dp),
        label = { Text("Телефон") },
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone),
        singleLine = true,
    )
}

/**
 * With no clients the heading and spacing are skipped too, and at most the first five clients are
 * listed.
 */
@Composable
fun recentClients(state: BookingUiState, actions: BriteRaActions) {
    if (state.clients.isEmpty()) return
    Spacer(modifier = Modifier.height(10.dp))
    Text(
        "Недавние клиенты",
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        fontWeight = FontWeight.Medium,
        style = MaterialTheme.typography.labelSmall,
    )
    // A client is marked selected when its id matches clientPicked's; a null clientPicked marks
    // none.
    state.clients.take(5).forEach { client ->
        ClientListItem(
            client = client,
            selected = client.id == state.clientPicked?.id,
            onPick = { actions.onPickClient(client) },
        )
    }
}

/**
 * The when branches are checked in order, so loading hides any error, and an error hides the
 * empty-list message.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun timeSlotPicker(state: BookingUiState, actions: BriteRaActions) {
    when {
        state.rescheduleLoading -> statusText("Загружаем свободное время…")
        state.rescheduleError != null -> statusText(state.rescheduleError, error = true)
        state.rescheduleSlots.isEmpty() -> statusText("На эту дату нет свободного времени.")
        else -> FlowRow(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(6.dp),
            verticalArrangement = Arrangement.spacedBy(6.dp),
        ) {
            // Each slot button passes that slot's own startsAt to onRescheduleSlot and shows it as
            // a minute label made by formatMinute from masterClockMinute.
            state.rescheduleSlots.forEach { slot ->
                OutlinedButton(onClick = { actions.onRescheduleSlot(slot.startsAt) }, enabled = !state.actionInProgress) {
                    Text(formatMinute(masterClockMinute(slot.startsAt)))
                }
            }
        }
    }
}

/**
 * error switches the text colour between error and onSurfaceVariant; size stays bodySmall either
 * way.
 */
@Composable
fun statusText(text: String, error: Boolean = false) {
    val color = if (error) MaterialTheme.colorScheme.error else MaterialTheme.colorScheme.onSurfaceVariant
    Text(text, color = color, style = MaterialTheme.typography.bodySmall)
}
