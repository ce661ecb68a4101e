/*
 * Groups three campaign audience segments (all, client and master); any segment missing from the
 * input decodes as a default-constructed AdminCampaignSegment.
 */
package com.fenveza.core.model

import kotlinx.serialization.Serializable

@Serializable
data class AdminCampaignAudience(
    val all: AdminCampaignSegment = AdminCampaignSegment(),
    val client: AdminCampaignSegment = AdminCampaignSegment(),
    val master: AdminCampaignSegment = AdminCampaignSegment(),
)
