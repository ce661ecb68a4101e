/*
 * Places a journal row at a start minute and duration, flagged current.
 */
package app.booking

data class Booking(
    val row: MasterJournalRow,
    override val startMinute: Int,
    override val minutes: Int,
    val current: Boolean
) : Bounds
