/*
 * Serializable timezone that pairs an IANA zone name with its offset in minutes.
 */
package com.fenveza.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Both fields have defaults, so either key may be missing from decoded input.
 */
@Serializable
data class CatalogTimezone(
    val iana: String = "",
    @SerialName("offset_minutes") val offsetMinutes: Int = 0
)
