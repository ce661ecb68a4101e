/*
 * Decodes a master's timezone, buffer minutes and days from snake_case JSON; absent keys take the
 * declared defaults.
 */
package com.fenveza.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MasterDays(
    @SerialName("master_id")
    val masterId: String = "",
    val timezone: MasterTimezone? = null,
    @SerialName("buffer_minutes")
    val bufferMinutes: Int = 0,
    val days: List<MasterDay> = emptyList(),
)
