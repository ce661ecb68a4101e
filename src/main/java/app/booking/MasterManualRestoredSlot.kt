/*
 * Pairs a date string with a start time string for one restored manual slot.
 */
package app.booking

data class MasterManualRestoredSlot(
    val date: String,
    val startsAt: String,
)
