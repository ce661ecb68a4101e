/*
 * Serializable booking line item read from snake_case JSON keys; any field missing from the input
 * falls back to its default, such as quantity 1.0 and quantity source NONE.
 */
package com.fenveza.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class BookingItem(
    val id: String = "",
    @SerialName("sub_service_id") val subServiceId: String? = null,
    val name: String = "",
    val quantity: Double = 1.0,
    @SerialName("included_unit") val includedUnit: String? = null,
    @SerialName("duration_minutes") val durationMinutes: Int = 0,
    val price: Int = 0,
    @SerialName("min_payment") val minPayment: Int? = null,
    @SerialName("actual_quantity") val actualQuantity: Double? = null,
    val unit: String? = null,
    @SerialName("quantity_source") val quantitySource: String = "NONE",
) {
    /**
     * True only for the exact string MASTER; the default NONE or any other value, including a
     * different letter case, gives false.
     */
    val requiresActualQuantity: Boolean get() = quantitySource == "MASTER"
}
