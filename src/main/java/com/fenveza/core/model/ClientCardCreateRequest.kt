package com.fenveza.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Request to create a client card.
 */
@Serializable
data class ClientCardCreateRequest(
    @SerialName("display_name") val displayName: String,
    val phone: String? = null,
    val note: String? = null,
)
