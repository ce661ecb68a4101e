package com.fenveza.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** A work of the global catalog, under its service and category, with the defaults an offer starts from. */
@Serializable
data class Work(
    val id: String,
    @SerialName("category_id") val categoryId: String? = null,
    @SerialName("service_id") val serviceId: String? = null,
    @SerialName("category_name") val categoryName: String? = null,
    @SerialName("service_name") val serviceName: String? = null,
    val name: String,
    @SerialName("default_price") val defaultPrice: Money,
    @SerialName("default_duration_minutes") val defaultDurationMinutes: Int = 60,
    @SerialName("pricing_policy") val pricingPolicy: PricingPolicy? = null,
)
