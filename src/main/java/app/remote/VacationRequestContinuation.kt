/*
 * Picks by variant between listing vacation schedule conflicts and fetching a support ticket,
 * reusing masterId and startDate for both.
 */
package app.remote

import app.support.SupportRepository

class VacationRequestContinuation(
    private val variant: Int,
    private val masterId: Int,
    private val source: Any,
    private val startDate: Any?,
) {
    suspend fun execute(): Any = when (variant) {
        // Here masterId is sent as the days value, and startDate must be a String; in the other
        // branch it must be an Int or null.
        0 -> (source as MasterScheduleRepository).api.listScheduleConflicts(
            mapOf(
                "kind" to "vacation",
                "start_date" to startDate as String,
                "days" to masterId.toString(),
            )
        )
        else -> (source as SupportRepository).api.getSupportTicket(masterId, startDate as Int?, 50)
    }
}
