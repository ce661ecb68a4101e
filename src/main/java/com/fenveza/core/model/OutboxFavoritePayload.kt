/*
 * Serializable payload carrying a favorite flag for the master id encoded as "master_id".
 */
package com.fenveza.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class OutboxFavoritePayload(
    @SerialName("master_id") val masterId: String,
    val favorite: Boolean
)
