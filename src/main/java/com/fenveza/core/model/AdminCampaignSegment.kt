/*
 * Serializable total and active counts; either defaults to zero when missing.
 */
package com.fenveza.core.model

import kotlinx.serialization.Serializable

@Serializable
data class AdminCampaignSegment(
    val total: Int = 0,
    val active: Int = 0,
)
