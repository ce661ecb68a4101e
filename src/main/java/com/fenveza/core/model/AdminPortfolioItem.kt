package com.fenveza.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One portfolio item as listed for admin moderation. `status` defaults to `pending`;
 * the moderation fields stay null until the item has been moderated.
 */
@Serializable
data class AdminPortfolioItem(
    val id: String,
    @SerialName("master_id") val masterId: String = "",
    @SerialName("master_name") val masterName: String = "",
    val url: String = "",
    @SerialName("thumb_url") val thumbUrl: String = "",
    val width: Int = 0,
    val height: Int = 0,
    val status: String = "pending",
    @SerialName("created_at") val createdAt: String? = null,
    @SerialName("moderated_at") val moderatedAt: String? = null,
    @SerialName("moderation_reason") val moderationReason: String? = null,
)
