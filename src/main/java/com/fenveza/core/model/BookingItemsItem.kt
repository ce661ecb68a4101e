/*
 * Serializable booking line keyed by sub_service_id, with a Double quantity so amounts can be
 * fractional.
 */
package com.fenveza.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class BookingItemsItem(
    @SerialName("sub_service_id") val subServiceId: Int,
    val quantity: Double,
)
