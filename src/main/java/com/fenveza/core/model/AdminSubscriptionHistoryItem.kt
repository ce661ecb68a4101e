/*
 * Serializable history entry where only id is required: missing amount becomes 0.0, other missing
 * fields null, and admin_id and created_at keys map to camelCase properties.
 */
package com.fenveza.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AdminSubscriptionHistoryItem(
    val id: Int,
    val amount: Double = 0.0,
    val source: String? = null,
    val comment: String? = null,
    @SerialName("admin_id")
    val adminId: Int? = null,
    @SerialName("created_at")
    val createdAt: String? = null,
)
