/*
 * Shows the bookings that clash with a schedule break, one row per conflict giving a date, a
 * minute range and a client name. The rows sit below fixed hint text, inside a column that scrolls
 * and has a capped height.
 */
package app.schedule

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.fenveza.core.model.MasterScheduleConflict
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

@Composable
internal fun ConflictsContent(conflicts: List<MasterScheduleConflict>) {
    Column {
        HintText("Записи можно перенести на ближайшее свободное время.")
        Spacer(modifier = Modifier.height(8.dp))
        // A full page of conflicts may not contain every affected booking.
        if (conflicts.size >= 50) {
            HintText("Список может быть неполным — в перерыв попадут и другие записи.")
            Spacer(modifier = Modifier.height(8.dp))
        }
        // The height cap keeps a long conflict list from crowding the rest of the layout, and
        // verticalScroll keeps the rows beyond the cap reachable.
        Column(
            modifier = Modifier.heightIn(max = ConflictListMaxHeight).verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(4.dp),
        ) {
            conflicts.forEach { conflict ->
                val parsed: Date? = parseMasterDate(conflict.date)
                // When parseMasterDate yields null, the raw conflict.date string is shown
                // unchanged, so the row still appears.
                val date = if (parsed != null) {
                    // A new formatter is built for each row, using the Russian locale and the
                    // pattern of day then full month name, and it formats in UTC rather than the
                    // device's time zone.
                    val format: DateFormat = SimpleDateFormat("d MMMM", Locale.forLanguageTag("ru"))
                    format.timeZone = TimeZone.getTimeZone("UTC")
                    format.format(parsed)
                } else {
                    conflict.date
                }
                // The result reads as the date, a comma, then the start and end minutes (each
                // formatted by formatMasterMinute) joined by an en dash.
                val range = date + ", " +
                    formatMasterMinute(conflict.startMinute) + "–" +
                    formatMasterMinute(conflict.endMinute)
                // A null clientName is replaced by a fixed placeholder label.
                Text(
                    "$range · ${conflict.clientName ?: "Клиент"}",
                    color = MaterialTheme.colorScheme.onSurface,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
        }
    }
}
