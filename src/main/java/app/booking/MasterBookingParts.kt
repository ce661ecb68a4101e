package app.booking

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.FilterChip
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
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogProperties
import app.bookings.BookingFormatter.formatDayMonth
import app.bookings.BookingFormatter.formatDuration
import app.bookings.BookingFormatter.formatPrice
import app.bookings.StatusTone
import com.fenveza.core.model.MasterClient
import com.fenveza.core.model.MasterServiceCard
import java.time.OffsetDateTime
import java.time.ZoneOffset
import java.util.Locale

/*
 * The master's booking screen (bookingScreen, BookingDetailKt.kt; the works editor, ServiceWorksView.kt):
 * the declarations they name and the first commit does not hold, and the duration and price dialogs,
 * following the texts and order of BookingLambda2.kt's blocks 5, 6, 8 and 9.
 */

/** The booking screen's name for the view model's state (the compiled StepDispatcher hands it BriteRaUiState). */
typealias BookingUiState = BriteRaUiState

/** True once the ISO time [text] has passed; null or unreadable gives false. */
fun isPastIsoTime(text: String?): Boolean =
    text != null && runCatching { OffsetDateTime.parse(text).toInstant().toEpochMilli() <= System.currentTimeMillis() }.getOrDefault(false)

/** The status label of the statuses bookingHeader doesn't name itself (as the client's StatusChip). */
fun statusLabel(status: String, past: Boolean, current: Boolean): StatusLabel = when (status) {
    "COMPLETED" -> StatusLabel("Завершена", StatusTone.NEUTRAL)
    "CONFIRMED" -> StatusLabel("Подтверждена", StatusTone.SUCCESS)
    else -> StatusLabel("Ожидает", StatusTone.WARNING)
}

@Composable
fun StatusPill(label: StatusLabel) {
    val colors = when (label.tone) {
        StatusTone.SUCCESS -> MaterialTheme.colorScheme.tertiaryContainer to MaterialTheme.colorScheme.onTertiaryContainer
        StatusTone.WARNING -> MaterialTheme.colorScheme.secondaryContainer to MaterialTheme.colorScheme.onSecondaryContainer
        StatusTone.ERROR -> MaterialTheme.colorScheme.errorContainer to MaterialTheme.colorScheme.onErrorContainer
        StatusTone.NEUTRAL -> MaterialTheme.colorScheme.surfaceVariant to MaterialTheme.colorScheme.onSurfaceVariant
    }
    Surface(color = colors.first, shape = RoundedCornerShape(12.dp)) {
        Text(
            label.text,
            modifier = Modifier.padding(horizontal = 10.dp, vertical = 4.dp),
            color = colors.second,
            fontWeight = FontWeight.Medium,
            style = MaterialTheme.typography.labelSmall,
        )
    }
}

/** The short sign of an item's unit; an unknown unit shows as given, none as nothing. */
fun unitSymbol(unit: String?): String = when (unit?.uppercase(Locale.ROOT)) {
    null, "" -> ""
    "PIECE", "PCS" -> "шт"
    "HOUR" -> "ч"
    "METER", "M" -> "м"
    "SQUARE_METER", "M2" -> "м²"
    "KILOGRAM", "KG" -> "кг"
    "LITER", "L" -> "л"
    else -> unit.orEmpty()
}

/** A quantity without a needless fraction: 2.0 gives "2", 1.5 gives "1,5". */
fun formatDecimal(value: Double): String =
    if (value == Math.floor(value)) value.toLong().toString()
    else String.format(Locale.forLanguageTag("ru"), "%.2f", value).trimEnd('0').trimEnd(',')

/** One row of the client picker's recent clients. */
@Composable
fun ClientListItem(client: MasterClient, selected: Boolean, onPick: () -> Unit) {
    Column(
        modifier = Modifier.fillMaxWidth().clickable(onClick = onPick).padding(vertical = 6.dp),
    ) {
        Text(
            client.name,
            color = if (selected) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSurface,
            fontWeight = if (selected) FontWeight.SemiBold else FontWeight.Normal,
            style = MaterialTheme.typography.bodyMedium,
        )
        client.phone?.let {
            Text(it, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.labelSmall)
        }
    }
}

/** A decimal typed with a comma or a point ("1,5", "1.5"); null when it isn't one. */
fun parseDecimal(text: String): Double? = text.trim().replace(',', '.').toDoubleOrNull()

/** A client's numeric id, the one a booking's client is sent by; null when the id isn't a number. */
fun clientNumericId(client: MasterClient): Int? = client.id.toIntOrNull()

/** The date ("yyyy-MM-dd") [day] days after today, at the UTC offset [offsetMinutes]. */
fun dateForDay(offsetMinutes: Int, day: Int): String =
    OffsetDateTime.now(ZoneOffset.ofTotalSeconds(offsetMinutes * 60)).toLocalDate().plusDays(day.toLong()).toString()

/** A work's price and duration, as the works editor lists it. */
fun MasterServiceCard.serviceSummary(): String =
    listOf(formatPrice(price), formatDuration(durationMinutes)).filter { it.isNotEmpty() }.joinToString(" · ")

/** A work priced per unit (not per visit) takes a quantity (as BookingFormat's BookingQuoteWork.hasIncludedUnit). */
fun MasterServiceCard.hasIncludedUnit(): Boolean = includedUnit.isNotBlank() && includedUnit != "service"

/** The reschedule's days: a day without free time can't be picked. */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun rescheduleDays(state: BriteRaUiState, actions: BriteRaActions) {
    FlowRow(Modifier.fillMaxWidth().padding(bottom = 8.dp), horizontalArrangement = Arrangement.spacedBy(6.dp)) {
        state.rescheduleDates.forEach { date ->
            FilterChip(
                selected = date == state.rescheduleDate,
                onClick = { actions.onRescheduleDate(date) },
                label = { Text(formatDayMonth(date)) },
                enabled = date in state.rescheduleAvailableDates,
            )
        }
    }
}

/** "Изменить цену": a whole price that differs from the booking's (isPriceDraftValid) can be sent. */
@Composable
fun priceDialog(state: BriteRaUiState, actions: BriteRaActions) {
    AlertDialog(
        onDismissRequest = actions.onDismissPrice,
        confirmButton = {
            TextButton(onClick = actions.onPrice, enabled = state.isPriceDraftValid && !state.finished && !state.actionInProgress) {
                Text("Предложить цену")
            }
        },
        dismissButton = { TextButton(onClick = actions.onDismissPrice) { Text("Назад") } },
        title = { Text("Изменить цену") },
        // As the client dialog (clientDialog): a text field in a platform-width dialog never settles under Robolectric.
        properties = DialogProperties(usePlatformDefaultWidth = false),
        text = {
            Column {
                OutlinedTextField(
                    value = state.priceDraft,
                    onValueChange = actions.onPriceChange,
                    modifier = Modifier.fillMaxWidth(),
                    label = { Text("Цена") },
                    singleLine = true,
                )
                actionErrorText(state)
            }
        },
    )
}

/** "Длительность": 15 to 480 minutes in steps of 15, other than the booking's. */
@Composable
fun durationDialog(state: BriteRaUiState, actions: BriteRaActions) {
    val duration = state.durationDraft
    AlertDialog(
        onDismissRequest = actions.onDismissDuration,
        confirmButton = {
            TextButton(
                onClick = actions.onDuration,
                enabled = duration in 15..480 && duration != state.booking?.durationMinutes && !state.finished && !state.actionInProgress,
            ) {
                Text("Предложить окончание")
            }
        },
        dismissButton = { TextButton(onClick = actions.onDismissDuration) { Text("Назад") } },
        title = { Text("Длительность") },
        text = {
            Column {
                Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically) {
                    OutlinedButton(onClick = { actions.onDurationChange((duration - 15).toString()) }, enabled = duration > 15 && !state.finished) {
                        Text("−")
                    }
                    Text(
                        formatMinute(duration),
                        modifier = Modifier.padding(horizontal = 16.dp),
                        fontWeight = FontWeight.SemiBold,
                        style = MaterialTheme.typography.titleLarge,
                    )
                    OutlinedButton(onClick = { actions.onDurationChange((duration + 15).toString()) }, enabled = duration < 480 && !state.finished) {
                        Text("+")
                    }
                }
                Text(
                    "От 15 до 480 минут. Время окончания сдвинется.",
                    modifier = Modifier.padding(top = 10.dp),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodySmall,
                )
                actionErrorText(state)
            }
        },
    )
}

@Composable
private fun actionErrorText(state: BriteRaUiState) {
    state.actionError?.let { message ->
        Text(message, Modifier.padding(top = 8.dp), color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.bodySmall)
    }
}
