/*
 * Serializable holder of portfolio items and limit fields; each field has a default, so absent
 * JSON keys still decode.
 */
package com.fenveza.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MasterPortfolio(
    val items: List<MasterPortfolioItem> = emptyList(),
    @SerialName("max_items") val maxItems: Int = 0,
    @SerialName("max_bytes") val maxBytes: Long = 0,
    val fetchedAt: String? = null,
)
