/*
 * Serializable quiet-hours state for admin campaigns, read from JSON.
 */
package com.fenveza.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Missing JSON fields take these defaults: an inactive window from 22:00 to 09:00.
 */
@Serializable
data class AdminCampaignQuietHours(
    val active: Boolean = false,
    val from: String = "22:00",
    val to: String = "09:00",
    val until: String? = null,
    @SerialName("next_allowed_at")
    val nextAllowedAt: String? = null,
)
