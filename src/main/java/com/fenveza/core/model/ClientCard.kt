package com.fenveza.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Master's client card. */
@Serializable
public data class ClientCard(
    val id: String = "",
    @SerialName("master_id") val masterId: String = "",
    @SerialName("display_name") val displayName: String = "",
    val phone: String? = null,
    @SerialName("account_id") val accountId: String? = null,
    val note: String? = null,
    val blacklist: Boolean = false,
    val version: Int = 1,
    val status: String = "",
    @SerialName("created_at") val createdAt: String? = null,
    val bookings: List<ClientCardBooking> = emptyList(),
)
