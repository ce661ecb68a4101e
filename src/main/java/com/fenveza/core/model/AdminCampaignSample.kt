/*
 * Serializable record of an id, name and role.
 */
package com.fenveza.core.model

import kotlinx.serialization.Serializable

/**
 * Absent JSON keys decode to 0 or empty strings.
 */
@Serializable
data class AdminCampaignSample(
    val id: Int = 0,
    val name: String = "",
    val role: String = "",
)
