/*
 * Wraps a MasterScheduleUpdateRequest for serialization under the JSON key "request".
 */
package com.fenveza.core.model

import kotlinx.serialization.Serializable

@Serializable
data class OutboxScheduleUpdatePayload(val request: MasterScheduleUpdateRequest)
