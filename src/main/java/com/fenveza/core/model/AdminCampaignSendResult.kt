/*
 * Serializable send outcome pairing a campaign with run and resumed flags, each defaulted when
 * absent.
 */
package com.fenveza.core.model

import kotlinx.serialization.Serializable

@Serializable
data class AdminCampaignSendResult(
    val campaign: AdminCampaign = AdminCampaign(),
    val run: Boolean = false,
    val resumed: Boolean = false,
)
