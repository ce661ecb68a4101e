/*
 * Form fields for one vacation: start date text, day count and label.
 */
package app.schedule

internal data class MasterVacationDraft(
    val startDate: String,
    val days: Int,
    val label: String,
)
