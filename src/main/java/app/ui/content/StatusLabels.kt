/*
 * Holds a Russian-locale date formatter and maps moderation status codes to display labels.
 */
package app.ui.content

import java.time.format.DateTimeFormatter
import java.util.Locale

object StatusLabels {
    val dateFormatter: DateTimeFormatter = DateTimeFormatter.ofPattern("d MMMM", Locale.forLanguageTag("ru"))

    /**
     * An unrecognised status is returned unchanged as its own label.
     */
    fun statusLabel(status: String): String = when (status) {
        "approved" -> "Одобрено"
        "pending" -> "На модерации"
        "rejected" -> "Отклонено"
        else -> status
    }
}
