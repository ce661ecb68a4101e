/*
 * Creates a vacation-kind break lasting days from startAt, trimming the note into the label;
 * notify becomes the request's rescheduleConflicts flag.
 */
package app.remote

import com.fenveza.core.model.MasterScheduleBreakRequest

suspend fun MasterScheduleRepository.createScheduleBreak(
    note: String,
    startAt: String,
    days: Int,
    notify: Boolean,
    token: String,
) = api.createScheduleBreak(
    MasterScheduleBreakRequest(
        kind = "vacation",
        label = note.trim(),
        startDate = startAt,
        days = days,
        rescheduleConflicts = notify,
    ),
    idempotencyKey = token,
)
