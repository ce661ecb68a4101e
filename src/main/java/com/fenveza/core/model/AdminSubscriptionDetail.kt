/*
 * Serializable admin view of one subscription, with master, current state, history and two flags;
 * every field has a default, and gate_enabled and promo_until map to the camelCase properties.
 */
package com.fenveza.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AdminSubscriptionDetail(
    val master: AdminSubscriptionMaster? = null,
    val subscription: AdminSubscriptionState? = null,
    val history: List<AdminSubscriptionHistoryItem> = emptyList(),
    val available: Boolean = true,
    @SerialName("gate_enabled")
    val gateEnabled: Boolean = true,
    @SerialName("promo_until")
    val promoUntil: String? = null
)
