/*
 * Serializable timezone identifier plus a minute offset, read from the offset_minutes key; both
 * fields have defaults.
 */
package com.fenveza.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MasterTimezone(
    val iana: String = "",
    @SerialName("offset_minutes") val offsetMinutes: Int = 0,
)
