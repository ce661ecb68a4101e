package app.remote

import com.fenveza.core.model.MasterScheduleBreakRequest

/**
 * Always sends mode "weekly" with no startAt or days; weekdays and times pass unchanged.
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
        mode = "weekly",
        note = note.trim(),
        weekdays = weekdays,
        startTime = startTime,
        endTime = endTime,
        notify = notify,
    ),
    token = token,
)
