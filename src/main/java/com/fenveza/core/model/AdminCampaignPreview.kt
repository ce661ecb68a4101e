/*
 * Serializable campaign preview holding counts, a sample list and quiet-hours settings; every
 * field has a default, so a missing key decodes to that default.
 */
package com.fenveza.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AdminCampaignPreview(
    @SerialName("campaign_id")
    val campaignId: Int = 0,
    val total: Int = 0,
    val capped: Boolean = false,
    val limit: Int = 0,
    val sample: List<AdminCampaignSample> = emptyList(),
    @SerialName("quiet_hours")
    val quietHours: AdminCampaignQuietHours = AdminCampaignQuietHours()
)
