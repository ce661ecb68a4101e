/*
 * Serializable body for creating an offer: only the work id is required, and every other field
 * defaults to null, so decoding accepts JSON that omits them.
 */
package com.fenveza.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public data class CreateOfferRequest(
    @SerialName("work_id") val workId: String,
    val price: Money? = null,
    @SerialName("duration_minutes") val durationMinutes: Int? = null,
    @SerialName("place_id") val placeId: String? = null,
    val address: String? = null,
    val confirmation: String? = null,
    val active: Boolean? = null,
    @SerialName("pricing_override") val pricingOverride: PricingOverride? = null,
    val surcharges: List<Surcharge>? = null,
)
