/*
 * Describes one complaint for admin views, decoded with kotlinx.serialization; SerialName maps
 * snake_case keys to camelCase properties.
 */
package com.fenveza.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only id is required: an absent status becomes "open", reporter and target become
 * default-constructed instances, and other absent fields become empty strings or null.
 */
@Serializable
data class AdminComplaintItem(
    val id: Long,
    val status: String = "open",
    val reason: String = "",
    @SerialName("reason_title") val reasonTitle: String = "",
    val comment: String? = null,
    val resolution: String? = null,
    val reporter: AdminComplaintReporter = AdminComplaintReporter(),
    val target: AdminComplaintTarget = AdminComplaintTarget(),
    val reviewer: AdminComplaintReviewer? = null,
    @SerialName("created_at") val createdAt: String? = null,
    @SerialName("decided_at") val decidedAt: String? = null
)
