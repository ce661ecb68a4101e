/*
 * Serializable wrapper holding one AdminCampaign, which falls back to AdminCampaign() when the key
 * is missing.
 */
package com.fenveza.core.model

import kotlinx.serialization.Serializable

@Serializable
data class AdminCampaignEnvelope(
    val campaign: AdminCampaign = AdminCampaign()
)
