package com.fenveza.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A match between a client card and a master.
 */
@Serializable
data class ClientCardMatch(
    val id: String = "",
    @SerialName("card_id") val cardId: String = "",
    @SerialName("master_id") val masterId: String = "",
    @SerialName("master_name") val masterName: String = "",
    val phone: String = "",
    val status: String = "",
    val initiator: String = "",
    @SerialName("expires_at") val expiresAt: String? = null,
    @SerialName("created_at") val createdAt: String? = null,
)
