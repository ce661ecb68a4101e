package app.cyralor

/** Period of the master statistics: the value sent as `period` and the tab's title. */
enum class CyraLorPeriod(val value: String, val title: String) {
    WEEK("week", "Неделя"),
    MONTH("month", "Месяц"),
}
