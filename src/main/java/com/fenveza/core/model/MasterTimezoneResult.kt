/*
 * Timezone result with a nullable name and a minute offset from utc_offset_minutes, which is zero
 * when absent.
 */
package com.fenveza.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MasterTimezoneResult(
    val timezone: String? = null,
    @SerialName("utc_offset_minutes") val utcOffsetMinutes: Int = 0,
)
