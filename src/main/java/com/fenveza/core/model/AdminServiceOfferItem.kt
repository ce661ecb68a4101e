package com.fenveza.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Service offer item as seen by an admin, carrying the author's display name
 * and the offer status. snake_case on the wire → explicit [SerialName] mappings.
 */
@Serializable
data class AdminServiceOfferItem(
    val id: String,
    @SerialName("service_id") val serviceId: Int = 0,
    val name: String = "",
    @SerialName("category_id") val categoryId: Int = 0,
    val category: String = "",
    val description: String? = null,
    @SerialName("author_name") val authorName: String = "",
    @SerialName("payment_type") val paymentType: String = "hourly",
    val price: Int = 0,
    @SerialName("duration_minutes") val durationMinutes: Int = 0,
    @SerialName("min_payment") val minPayment: Int = 0,
    val status: String = "pending",
    val reason: String? = null,
    @SerialName("created_at") val createdAt: String? = null,
    @SerialName("decided_at") val decidedAt: String? = null,
)
