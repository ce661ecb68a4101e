/*
 * Timezone name plus offset in minutes, serialized under the key offset_minutes.
 */
package com.fenveza.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class BookingTimezone(
    val iana: String = "",
    @SerialName("offset_minutes") val offsetMinutes: Int = 0,
)
