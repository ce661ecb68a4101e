package app.booking

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.bookings.StatusTone
import app.britera.state.ErrorInfo
import com.fenveza.core.model.BookingDetail
import com.fenveza.core.model.MasterClient
import java.time.OffsetDateTime
import java.util.Locale

/** What the master's booking screen (bookingScreen, master/booking/{bookingId}) shows. */
data class BookingUiState(
    val loading: Boolean = true,
    val detail: BookingDetail? = null,
    val error: ErrorInfo? = null,
    val actionError: String? = null,
    val isSaving: Boolean = false,
    val showCancelDialog: Boolean = false,
    val cancelReason: String = "",
    val showEditDialog: Boolean = false,
    val showNoteDialog: Boolean = false,
    val showRescheduleDialog: Boolean = false,
    val showItemsDialog: Boolean = false,
    val showServicesDialog: Boolean = false,
    val showClientDialog: Boolean = false,
    val rescheduleLoading: Boolean = false,
    val rescheduleError: String? = null,
    val rescheduleSlots: List<String> = emptyList(),
    val clients: List<MasterClient> = emptyList(),
    val clientQuery: String = "",
    val clientSearching: Boolean = false,
    val clientSearchError: String? = null,
    val clientPicked: MasterClient? = null,
    val clientName: String = "",
    val clientPhone: String = "",
    /** Counts the saved changes, so whoever opened the booking can reload. */
    val changes: Int = 0,
    /** A completed, no-show or cancelled booking closes the screen. */
    val finished: Boolean = false,
    val loggedOut: Boolean = false,
)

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

/** The booking's services ("Услуги"): its service and items. */
@Composable
fun servicesDialog(state: BookingUiState, actions: BriteRaActions) {
    AlertDialog(
        onDismissRequest = actions.onDismissServices,
        confirmButton = { TextButton(onClick = actions.onDismissServices) { Text("Закрыть") } },
        title = { Text("Услуги") },
        text = {
            Column {
                Text(state.detail?.serviceName.orEmpty(), style = MaterialTheme.typography.bodyMedium)
                state.detail?.items.orEmpty().forEach { bookingItemRow(it) }
            }
        },
    )
}
