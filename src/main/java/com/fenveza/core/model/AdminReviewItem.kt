/*
 * Describes one review as shown in an admin listing, using kotlinx.serialization, with snake_case
 * JSON keys mapped onto camelCase properties.
 */
package com.fenveza.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only id is required when decoding; any other missing key falls back to its default, so an absent
 * status reads as "published" and an absent rating as 0.
 */
@Serializable
data class AdminReviewItem(
    val id: String,
    @SerialName("booking_id") val bookingId: String = "",
    @SerialName("master_id") val masterId: String = "",
    @SerialName("master_name") val masterName: String = "",
    @SerialName("author_name") val authorName: String = "",
    val rating: Int = 0,
    val tags: List<String> = emptyList(),
    val comment: String? = null,
    @SerialName("created_at") val createdAt: String? = null,
    val status: String = "published",
    @SerialName("moderated_at") val moderatedAt: String? = null,
    @SerialName("moderation_reason") val moderationReason: String? = null,
)
