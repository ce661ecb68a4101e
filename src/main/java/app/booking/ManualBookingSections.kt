package app.booking

import android.Manifest
import android.content.pm.PackageManager
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import app.bookings.BookingFormatter.formatDayMonth
import app.bookings.BookingFormatter.formatDuration
import app.bookings.BookingFormatter.formatPrice
import com.fenveza.core.model.BookingSlot
import com.fenveza.core.model.BookingSlotsDay
import com.fenveza.core.model.MasterServiceCard
import com.fenveza.core.model.masterClockMinute
import components.QuantityStepper
import java.util.Calendar

/*
 * The manual booking form's pieces that BookingContentKt.kt, BookingFormContent.kt and MasterBottomSheetContent.kt
 * name and the first commit does not hold, with the labels of its composable singletons (LabeledButtonContent,
 * ImportScreenAction).
 */

@Composable
private fun SectionTitle(text: String) {
    Text(text, color = MaterialTheme.colorScheme.onSurfaceVariant, fontWeight = FontWeight.Medium, style = MaterialTheme.typography.labelSmall)
}

/** The service and its chosen works; "Состав работ" opens the services sheet. */
@Composable
fun ExtraSectionContent(state: MasterManualBookingUiState, onClick: () -> Unit) {
    SectionTitle("Услуга")
    Text(state.findServiceCard()?.name ?: "Не выбрана", color = MaterialTheme.colorScheme.onSurface, style = MaterialTheme.typography.bodyMedium)
    val works = state.filterSelectedWorks()
    if (works.isNotEmpty()) {
        Text(works.joinToString(" + ") { it.name }, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
    }
    TextButton(onClick = onClick) { Text("Состав работ") }
}

/** The client: one found by phone, or a new client's name and phone; the button opens the client sheet. */
@Composable
fun ContactSectionContent(state: MasterManualBookingUiState, onClick: () -> Unit) {
    SectionTitle("Клиент")
    val client = state.client
    val line = when {
        client != null -> listOfNotNull(client.name, client.phone).joinToString(" ")
        state.clientPhone.isNotBlank() -> state.clientName.ifBlank { "Без имени" } + " " + state.clientPhone
        else -> null
    }
    if (line != null) Text(line, color = MaterialTheme.colorScheme.onSurface, style = MaterialTheme.typography.bodyMedium)
    TextButton(onClick = onClick) { Text(if (line == null) "Указать клиента" else "Сменить клиента") }
}

/** The quote: each chosen work, the length and the total. */
@Composable
fun BookingQuoteDetails(state: MasterManualBookingUiState, actions: MasterManualBookingActions) {
    SectionTitle("Стоимость")
    val quote = state.quote
    if (quote == null) {
        LabeledValue("Итого", "—", true)
        return
    }
    state.filterSelectedWorks().forEach { card ->
        val work = quote.works.firstOrNull { it.subServiceId == card.subServiceId?.toString() }
        ServiceRow(card, work, state.selected[card.subServiceId ?: 0] as? Int ?: 1)
    }
    LabeledValue("Длительность", formatDuration(quote.durationMinutes))
    LabeledValue("Итого", formatPrice(quote.price), true)
}

/** What is about to be booked: the chosen day and time. */
@Composable
fun FooterContent(state: MasterManualBookingUiState) {
    val start = state.selectedStart ?: return
    Text(
        "Запись: ${formatDayMonth(state.selectedDate)}, ${formatMinute(masterClockMinute(start))}",
        color = MaterialTheme.colorScheme.onSurface,
        style = MaterialTheme.typography.bodyMedium,
    )
}

@Composable
fun SubmitButtonContent(state: MasterManualBookingUiState) {
    if (state.creating) CircularProgressIndicator(Modifier.size(18.dp), strokeWidth = 2.dp) else Text("Записать клиента")
}

@Composable
fun DialogConfirmButton(actions: MasterManualBookingActions) {
    TextButton(onClick = actions.onDismissPendingCreated) { Text("Понятно") }
}

val dialogTitle: @Composable () -> Unit = { Text("Запись в очереди") }

val dialogText: @Composable () -> Unit = {
    Text("Нет связи с сервером. Запись сохранена и будет создана автоматически, когда появится интернет.")
}

val addressLabel: @Composable () -> Unit = { Text("Адрес") }

val commentLabel: @Composable () -> Unit = { Text("Комментарий") }

/** The client sheet's top: the chosen client, or the search by phone. */
@Composable
fun ClientDetailsCard(state: MasterManualBookingUiState, actions: MasterManualBookingActions) {
    val client = state.client
    if (client != null) {
        Text(listOfNotNull(client.name, client.phone).joinToString(" "), color = MaterialTheme.colorScheme.onSurface, style = MaterialTheme.typography.bodyMedium)
        TextButton(onClick = actions.onClearClient) { Text("Очистить") }
        return
    }
    Row(verticalAlignment = Alignment.CenterVertically) {
        OutlinedTextField(
            value = state.clientQuery,
            onValueChange = actions.onClientQueryChange,
            modifier = Modifier.weight(1f),
            label = { Text("Телефон клиента") },
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone),
            singleLine = true,
        )
        Spacer(Modifier.width(8.dp))
        Button(onClick = actions.onSearchClient, enabled = !state.clientSearching) { Text("Найти") }
    }
    // Shown only where the call log can be read (READ_CALL_LOG declared). As MultiActionLambda case 11: the number is
    // read at once when the permission is granted, else it is asked for.
    val context = LocalContext.current
    val callLog = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (granted) actions.onReadCallNumber() else actions.onCallNumberDenied()
    }
    if (state.callLookupAvailable) TextButton(onClick = {
        if (context.checkSelfPermission(Manifest.permission.READ_CALL_LOG) == PackageManager.PERMISSION_GRANTED) actions.onReadCallNumber()
        else callLog.launch(Manifest.permission.READ_CALL_LOG)
    }) { Text("Из звонка") }
    if (state.clientSearching) {
        Text("Ищем клиента…", color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
    }
    state.clientSearchError?.let {
        Text(it, Modifier.padding(top = 8.dp), color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.bodySmall)
    }
}

/** A client who isn't found: the name and phone typed by the master. */
@Composable
fun ClientsPage(state: MasterManualBookingUiState, actions: MasterManualBookingActions) {
    SectionTitle("Новый клиент")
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
    Spacer(Modifier.height(8.dp))
    Button(onClick = actions.onApplyManualClient, enabled = state.clientPhone.isNotBlank()) { Text("Указать") }
}

/** A work of the service: ticked when chosen, with its quantity where it is counted in units. */
@Composable
fun ServiceCardItem(card: MasterServiceCard, quantity: Any?, actions: MasterManualBookingActions) {
    val id = card.subServiceId ?: 0
    Row(Modifier.fillMaxWidth().clickable { actions.onToggleWork(id) }, verticalAlignment = Alignment.CenterVertically) {
        Checkbox(checked = quantity != null, onCheckedChange = ToggleHandler(actions, id, 0))
        Column(Modifier.weight(1f)) {
            Text(card.name, color = MaterialTheme.colorScheme.onSurface, style = MaterialTheme.typography.bodyMedium)
            Text(
                formatPrice(card.price) + " · " + formatDuration(card.durationMinutes),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.labelSmall,
            )
        }
    }
    if (quantity != null && hasQuantity(card)) {
        QuantityStepper(quantity.toString(), { text -> text.toIntOrNull()?.let { actions.onQuantityChange(id, it) } })
    }
}

/** A work priced per unit (a unit is named) is booked in a quantity. */
fun hasQuantity(card: MasterServiceCard): Boolean = card.unit.isNotBlank()

/** Why a slot can't be booked: the server's reason, "past" for a time gone by, null when it is free. */
fun slotUnavailableReason(slot: BookingSlot, date: String, today: String, nowMinute: Int): String? = when {
    !slot.available -> slot.unavailableReason ?: "unavailable"
    date < today || (date == today && masterClockMinute(slot.startsAt) < nowMinute) -> "past"
    else -> null
}

fun isSlotBookable(slot: BookingSlot, date: String, today: String, nowMinute: Int): Boolean =
    slotUnavailableReason(slot, date, today, nowMinute) == null

/** The days that have a slot still free. */
fun availableDates(days: List<BookingSlotsDay>, today: String, nowMinute: Int): List<String> =
    days.filter { day -> day.slots.any { isSlotBookable(it, day.date, today, nowMinute) } }.map { it.date }

/** How many days the form offers. */
fun visibleDayCount(): Int = 14

/** The form's days from the anchor day, or from today when the anchor has passed. */
fun upcomingDates(anchor: String, today: String): List<String> = (0 until visibleDayCount()).map { offset ->
    formatDate(parseCalendar(maxOf(anchor, today)).apply { add(Calendar.DAY_OF_MONTH, offset) })
}

/** Up to [dayCount] days from [date] with free time. */
fun daysFromSlots(slotDays: List<BookingSlotsDay>, date: String, dayCount: Int): List<String> =
    slotDays.filter { day -> day.date >= date && day.slots.any { it.available } }.map { it.date }.take(dayCount)
