/*
 * Serializable summary of audience, quiet hours (JSON key quiet_hours) and an integer limit;
 * omitted fields take their defaults.
 */
package com.fenveza.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AdminCampaignSummary(
    val audience: AdminCampaignAudience = AdminCampaignAudience(),
    @SerialName("quiet_hours") val quietHours: AdminCampaignQuietHours = AdminCampaignQuietHours(),
    val limit: Int = 0,
)
