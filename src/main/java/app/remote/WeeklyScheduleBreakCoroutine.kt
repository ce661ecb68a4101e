package app.remote

import com.fenveza.core.model.MasterScheduleBreakRequest

/**
 * Always sends kind "weekly" with no start date or days; weekdays and startTime pass unchanged, endTime
 * is sent as the break's length in minutes.
 */
suspend fun MasterScheduleRepository.createWeeklyScheduleBreak(
    note: String,
    weekdays: List<Int>,
    startTime: Int,
    endTime: Int,
    notify: Boolean,
    token: String,
) = api.createScheduleBreak(
    MasterScheduleBreakRequest(
        kind = "weekly",
        label = note.trim(),
        weekdays = weekdays,
        startMinute = startTime,
        minutes = endTime,
        rescheduleConflicts = notify,
    ),
    idempotencyKey = token,
)
