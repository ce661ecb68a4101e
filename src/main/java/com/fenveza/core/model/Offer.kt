/*
 * Holds one offer as an immutable serializable record, mapping snake_case JSON keys to properties
 * and filling in defaults so sparse payloads still decode.
 */
package com.fenveza.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Decoding needs id, master_id, work_id and price, which have no defaults; any other missing key
 * takes its default, e.g. no duration_minutes gives 60.
 */
@Serializable
data class Offer(
    val id: String,
    @SerialName("master_id") val masterId: String,
    @SerialName("work_id") val workId: String,
    @SerialName("service_id") val serviceId: String = "",
    @SerialName("category_id") val categoryId: String = "",
    // Human-readable labels for display.
    @SerialName("work_name") val workName: String? = null,
    @SerialName("service_name") val serviceName: String? = null,
    @SerialName("category_name") val categoryName: String? = null,
    val price: Money,
    @SerialName("pricing_policy") val pricingPolicy: PricingPolicy? = null,
    @SerialName("duration_minutes") val durationMinutes: Int = 60,
    @SerialName("place_id") val placeId: String? = null,
    val address: String? = null,
    // Kept as a plain String: CONFIRMATION_NONE or CONFIRMATION_REQUIRED.
    val confirmation: String = CONFIRMATION_REQUIRED,
    val active: Boolean = true,
    @SerialName("pricing_override") val pricingOverride: PricingOverride? = null,
    val surcharges: List<Surcharge> = emptyList(),
    val version: Int = 1,
    @SerialName("created_at") val createdAt: String? = null,
    @SerialName("updated_at") val updatedAt: String? = null,
) {
    /**
     * A confirmation value is checked by plain string equality against these constants, and a
     * decoded offer with no confirmation key gets REQUIRED.
     */
    companion object {
        const val CONFIRMATION_REQUIRED = "REQUIRED"
        const val CONFIRMATION_NONE = "NONE"
    }
}
