package com.fenveza.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One booking entry shown on a client card.
 */
@Serializable
data class ClientCardBooking(
    val id: String = "",
    val status: String = "",
    @SerialName("service_name")
    val serviceName: String? = null,
    @SerialName("starts_at")
    val startsAt: String? = null,
    val price: Int = 0,
    val currency: String = "RUB",
    val items: List<BookingItem> = emptyList(),
)
