package com.fenveza.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Request body for a catalog work. Only [name] and [durationMinutes] are
 * required; every other field is nullable and defaults to null.
 * Keys are snake_case.
 */
@Serializable
data class AdminCatalogWorkRequest(
    val name: String,
    val description: String? = null,
    @SerialName("duration_minutes")
    val durationMinutes: Int,
    val price: Double? = null,
    @SerialName("payment_type")
    val paymentType: String? = null,
    @SerialName("area_price")
    val areaPrice: Double? = null,
    @SerialName("min_area")
    val minArea: Int? = null,
    @SerialName("min_payment")
    val minPayment: Double? = null,
    @SerialName("confirmation_required")
    val confirmationRequired: Boolean? = null,
    @SerialName("sort_order")
    val sortOrder: Int? = null,
    @SerialName("is_active")
    val isActive: Boolean? = null,
    @SerialName("allowed_payment_types")
    val allowedPaymentTypes: List<String>? = null,
    @SerialName("included_quantity")
    val includedQuantity: Int? = null,
    @SerialName("extra_price")
    val extraPrice: Double? = null,
    @SerialName("extra_unit")
    val extraUnit: String? = null,
)
