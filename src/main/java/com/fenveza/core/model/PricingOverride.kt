package com.fenveza.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Optional overrides for pricing and duration.
 *
 * Snake-case JSON keys are mapped to Kotlin names via @SerialName. All fields are nullable
 * and default to null.
 */
@Serializable
data class PricingOverride(
    val price: Money? = null,
    @SerialName("duration_minutes") val durationMinutes: Int? = null,
    @SerialName("min_quantity") val minQuantity: Double? = null,
    @SerialName("min_billable_minutes") val minBillableMinutes: Int? = null,
    @SerialName("min_total") val minTotal: Money? = null,
    @SerialName("duration_per_unit_minutes") val durationPerUnitMinutes: Double? = null,
)
