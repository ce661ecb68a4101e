/*
 * Holds one subscription plan's settings as a kotlinx.serialization model, mapping snake_case keys
 * such as price_minor to camelCase properties.
 */
package com.fenveza.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only id has no default, so decoding fails without it, while any other missing key falls back to
 * its default; for example, a plan with no period_days lasts 30 days.
 */
@Serializable
data class AdminSubscriptionPlan(
    val id: String,
    val code: String = "",
    val name: String = "",
    @SerialName("price_minor")
    val priceMinor: Int = 0,
    val currency: String = "RUB",
    @SerialName("period_days")
    val periodDays: Int = 30,
    @SerialName("trial_days")
    val trialDays: Int = 0,
    @SerialName("promo_until")
    val promoUntil: String? = null,
    @SerialName("expiring_warning_days")
    val expiringWarningDays: Int = 7,
    val active: Boolean = true,
    val version: Int = 1
)
