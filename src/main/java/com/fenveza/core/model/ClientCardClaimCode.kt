package com.fenveza.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A code for claiming a client card.
 *
 * `expiresAt` is null when no expiry was given.
 */
@Serializable
data class ClientCardClaimCode(
    @SerialName("card_id")
    val cardId: String = "",
    val code: String = "",
    @SerialName("expires_at")
    val expiresAt: String? = null,
)
