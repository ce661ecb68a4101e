package app.remote

import com.fenveza.core.model.MasterScheduleDay
import com.fenveza.core.model.MasterScheduleDayRequest
import com.fenveza.core.model.MasterScheduleUpdateRequest

/**
 * Non-working days send null start and end whatever they hold; the buffer (breakStartTime) and the
 * slot length (breakEndTime) cover the whole schedule, not each day.
 */
suspend fun MasterScheduleRepository.updateSchedule(
    days: List<MasterScheduleDay>,
    breakStartTime: Int,
    breakEndTime: Int,
    token: String,
) = api.updateSchedule(
    MasterScheduleUpdateRequest(
        days = days.map { day ->
            MasterScheduleDayRequest(
                weekday = day.weekday,
                isWorking = day.isWorking,
                start = day.start.takeIf { day.isWorking },
                end = day.end.takeIf { day.isWorking },
            )
        },
        bufferMinutes = breakStartTime,
        slotDurationMinutes = breakEndTime,
    ),
    idempotencyKey = token,
)
