/*
 * Carries a catalog proposal's kind, name and optional category, service, description, default
 * price, duration and pricing policy as a kotlinx.serialization payload with snake_case keys.
 */
package com.fenveza.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only kind and name are required; every other property defaults to null, so its key may be absent
 * when decoding.
 */
@Serializable
data class CreateCatalogProposalRequest(
    val kind: String,
    @SerialName("category_id") val categoryId: String? = null,
    @SerialName("service_id") val serviceId: String? = null,
    val name: String,
    val description: String? = null,
    @SerialName("default_price") val defaultPrice: Money? = null,
    @SerialName("default_duration_minutes") val defaultDurationMinutes: Int? = null,
    @SerialName("pricing_policy") val pricingPolicy: PricingPolicy? = null,
)
