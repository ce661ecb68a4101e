/*
 * One portfolio image as decoded from JSON, with its pixel size, status and optional moderation
 * reason.
 */
package com.fenveza.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field has a default, so missing keys decode to empty, zero or null values.
 */
@Serializable
data class CatalogPortfolioItem(
    val id: String = "",
    val url: String = "",
    val width: Int = 0,
    val height: Int = 0,
    val status: String = "",
    @SerialName("moderation_reason") val moderationReason: String? = null,
    @SerialName("created_at") val createdAt: String? = null,
)
