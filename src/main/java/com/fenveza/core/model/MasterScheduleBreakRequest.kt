/*
 * Models a schedule break request for kotlinx.serialization: kind and label are required, and
 * every other field is nullable with a null default, so it may be omitted.
 */
package com.fenveza.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MasterScheduleBreakRequest(
    val kind: String,
    val label: String,
    val weekdays: List<Int>? = null,
    @SerialName("start_minute") val startMinute: Int? = null,
    val minutes: Int? = null,
    @SerialName("start_date") val startDate: String? = null,
    val days: Int? = null,
    @SerialName("reschedule_conflicts") val rescheduleConflicts: Boolean? = null,
)
