package com.fenveza.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A break in the master's schedule: kind "weekly" (weekdays, startMinute, minutes) or "vacation"
 * (startDate, days), as in [MasterScheduleBreakRequest].
 */
@Serializable
data class MasterScheduleBreak(
    val id: String = "",
    val kind: String = "",
    val label: String = "",
    val weekdays: List<Int> = emptyList(),
    @SerialName("start_minute") val startMinute: Int = 0,
    val minutes: Int = 0,
    @SerialName("start_date") val startDate: String? = null,
    val days: Int? = null,
)
