package app.schedule

/**
 * The day being edited: its hours in minutes of the day, and the weekdays the hours are applied to
 * (the edited weekday always among them).
 */
data class MasterDayDraft(
    val weekday: Int,
    val isWorking: Boolean,
    val startMinute: Int,
    val endMinute: Int,
    val repeat: Set<Int>,
)
