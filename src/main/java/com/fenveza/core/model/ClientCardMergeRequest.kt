/*
 * Request body with one required JSON key, target_card_id, having no default.
 */
package com.fenveza.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ClientCardMergeRequest(
    @SerialName("target_card_id") val targetCardId: String,
)
