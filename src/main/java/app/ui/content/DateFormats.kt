package app.ui.content

import java.time.format.DateTimeFormatter
import java.util.Locale

object DateFormats {
    /**
     * Day without a leading zero, abbreviated month in Russian, and 24-hour time.
     */
    @JvmField
    val DATE_TIME_FORMATTER: DateTimeFormatter =
        DateTimeFormatter.ofPattern("d MMM, HH:mm", Locale.forLanguageTag("ru"))
}
