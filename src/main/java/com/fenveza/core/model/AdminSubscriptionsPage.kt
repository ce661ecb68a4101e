/*
 * Holds one page of admin subscription rows and their aggregate stats, decoded from JSON with
 * snake_case keys mapped by SerialName.
 */
package com.fenveza.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field has a default, so a missing key decodes as empty, true, null or zero.
 */
@Serializable
data class AdminSubscriptionsPage(
    val items: List<AdminSubscriptionItem> = emptyList(),
    val stats: AdminSubscriptionStats = AdminSubscriptionStats(),
    val available: Boolean = true,
    @SerialName("gate_enabled") val gateEnabled: Boolean = true,
    @SerialName("promo_until") val promoUntil: String? = null,
    @SerialName("next_cursor") val nextCursor: String? = null,
    val total: Int = 0,
)
