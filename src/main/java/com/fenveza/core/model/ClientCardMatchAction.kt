/*
 * Serializable card match action record whose snake_case JSON keys map to camelCase properties.
 */
package com.fenveza.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Defaults make every key optional when decoding: absent ones become empty strings or null.
 */
@Serializable
data class ClientCardMatchAction(
    val id: String = "",
    @SerialName("card_id") val cardId: String = "",
    @SerialName("master_id") val masterId: String = "",
    @SerialName("account_id") val accountId: String = "",
    val status: String = "",
    val initiator: String = "",
    val reason: String? = null,
    @SerialName("expires_at") val expiresAt: String? = null,
    @SerialName("created_at") val createdAt: String? = null,
)
