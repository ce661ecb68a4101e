/*
 * Serializable wrapper that nests a MasterScheduleBreakRequest under the JSON key "request".
 */
package com.fenveza.core.model

import kotlinx.serialization.Serializable

@Serializable
data class OutboxScheduleBreakCreatePayload(
    val request: MasterScheduleBreakRequest
)
