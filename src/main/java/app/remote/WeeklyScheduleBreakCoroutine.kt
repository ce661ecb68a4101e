package app.remote

import com.fenveza.core.model.MasterScheduleBreakRequest

/**
 * Always sends kind "weekly" with no start date or days; weekdays, startTime and the break's length in
 * minutes pass unchanged.
 */
suspend fun MasterScheduleRepository.createWeeklyScheduleBreak(
    note: String,
    weekdays: List<Int>,
    startTime: Int,
    minutes: Int,
    notify: Boolean,
    token: String,
) = api.createScheduleBreak(
    MasterScheduleBreakRequest(
        kind = "weekly",
        label = note.trim(),
        weekdays = weekdays,
        startMinute = startTime,
        minutes = minutes,
        rescheduleConflicts = notify,
    ),
    idempotencyKey = token,
)
