/*
 * Serializable campaign list with a total count; absent fields decode as an empty list and zero.
 */
package com.fenveza.core.model

import kotlinx.serialization.Serializable

@Serializable
data class AdminCampaignsData(
    val items: List<AdminCampaign> = emptyList(),
    val total: Int = 0,
)
