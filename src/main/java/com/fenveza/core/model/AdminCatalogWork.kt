/*
 * Holds one admin catalog work entry decoded by kotlinx.serialization, with @SerialName mapping
 * the snake_case JSON keys onto camelCase properties. Only id has no default, so any other key
 * absent from a payload takes the default written beside it.
 */
package com.fenveza.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * For example, a payload of just {"id": 5} decodes as an active, non-custom fixed-payment work
 * that requires confirmation, includes quantity 1, has zero prices and counts, null extraUnit and
 * deleteBlocker, and canDelete false.
 */
@Serializable
data class AdminCatalogWork(
    val id: Int,
    @SerialName("service_id")        val serviceId: Int = 0,
    val name: String = "",
    val description: String = "",
    @SerialName("duration_minutes")  val durationMinutes: Int = 0,
    val price: Double = 0.0,
    @SerialName("payment_type")      val paymentType: String = "fixed",
    @SerialName("area_price")        val areaPrice: Double = 0.0,
    @SerialName("min_area")          val minArea: Int = 0,
    @SerialName("min_payment")       val minPayment: Double = 0.0,
    @SerialName("confirmation_required") val confirmationRequired: Boolean = true,
    @SerialName("sort_order")        val sortOrder: Int = 0,
    @SerialName("is_active")         val isActive: Boolean = true,
    @SerialName("is_custom")         val isCustom: Boolean = false,
    // The concrete types the work can run as.
    @SerialName("allowed_payment_types") val allowedPaymentTypes: List<String> = emptyList(),
    @SerialName("included_quantity") val includedQuantity: Int = 1,
    @SerialName("extra_price")       val extraPrice: Double = 0.0,
    @SerialName("extra_unit")        val extraUnit: String? = null,
    @SerialName("masters_count")     val mastersCount: Int = 0,
    @SerialName("bookings_count")    val bookingsCount: Int = 0,
    @SerialName("can_delete")        val canDelete: Boolean = false,
    @SerialName("delete_blocker")    val deleteBlocker: String? = null,
)
