/*
 * One work item of a booking quote, serialized with snake_case JSON keys.
 */
package com.fenveza.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Defaults let absent keys decode, and a missing quantity becomes 1.
 */
@Serializable
data class BookingQuoteWork(
    @SerialName(value = "sub_service_id") val subServiceId: String = "",
    val name: String = "",
    val quantity: Int = 1,
    @SerialName(value = "included_unit") val includedUnit: String? = null,
    @SerialName(value = "duration_minutes") val durationMinutes: Int = 0,
    val price: Int = 0,
)
