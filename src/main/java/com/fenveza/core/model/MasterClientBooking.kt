package com.fenveza.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Запись клиента. */
@Serializable
data class MasterClientBooking(
    val id: String = "",
    val status: String = "",
    @SerialName("service_name") val serviceName: String? = null,
    @SerialName("booking_date") val bookingDate: String? = null,
    @SerialName("starts_at") val startsAt: String? = null,
    val price: Int = 0,
    val currency: String = "RUB",
)
