/*
 * Describes a day's break as start minute, length, label and all-day flag; fields absent from
 * serialized input take their defaults.
 */
package com.fenveza.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MasterDayBreak(
    @SerialName("start_minute") val startMinute: Int = 0,
    val minutes: Int = 0,
    val label: String = "Перерыв",
    @SerialName("all_day") val allDay: Boolean = false,
)
