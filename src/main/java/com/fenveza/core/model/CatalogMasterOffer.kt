package com.fenveza.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Offer of a master in the catalog.
 *
 * Sub-service id: taken from `id` by removing the "work-" prefix.
 */
@Serializable
data class CatalogMasterOffer(
    val id: String = "",

    @SerialName("service_id")
    val serviceId: String = "",

    @SerialName("service_title")
    val serviceTitle: String = "",

    val title: String = "",

    val description: String? = null,

    val price: Int = 0,

    @SerialName("duration_minutes")
    val durationMinutes: Int = 0,

    @SerialName("included_unit")
    val includedUnit: String? = null,

    @SerialName("min_payment")
    val minPayment: Int? = null,

    @SerialName("confirmation_required")
    val confirmationRequired: Boolean = false,
) {
    /** The id without the "work-" prefix, parsed as the sub-service id. */
    val subServiceId: Int?
        get() = id.removePrefix("work-").toIntOrNull()
}
