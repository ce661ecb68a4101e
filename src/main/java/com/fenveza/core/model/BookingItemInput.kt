/*
 * Serializable booking line: a sub_service_id with an integer quantity that defaults to 1 when
 * absent.
 */
package com.fenveza.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class BookingItemInput(
    @SerialName("sub_service_id") val subServiceId: Int,
    val quantity: Int = 1,
)
