/*
 * Immutable break draft; equality and copy cover the label, both minute bounds and the weekdays.
 */
package app.schedule

data class MasterBreakDraft(
    val label: String,
    val startMinute: Int,
    val endMinute: Int,
    val weekdays: Set<Int>
)
